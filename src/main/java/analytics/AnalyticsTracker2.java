package analytics;

/** A category tracker; without a category its events belong to the maintenance payment screens. */
public class AnalyticsTracker2 extends AnalyticsTracker {

    public AnalyticsTracker2() {
        this("Maintenance");
    }

    public AnalyticsTracker2(String category) {
        super(category);
    }
}
