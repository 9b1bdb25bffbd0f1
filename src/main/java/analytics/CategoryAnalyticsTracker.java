package analytics;

/** The name some screens use for a category tracker ({@link AnalyticsTracker2}). */
public class CategoryAnalyticsTracker extends AnalyticsTracker2 {

    public CategoryAnalyticsTracker(String category) {
        super(category);
    }
}
