package analytics;

/** The name some screens use for a category tracker ({@link AnalyticsTracker2}). */
public class ScreenAnalyticsTracker extends AnalyticsTracker2 {

    public ScreenAnalyticsTracker(String category) {
        super(category);
    }
}
