package analytics;

import java.util.HashMap;

import app.util.DoorUtilities;

/** Sends a screen's events under one category (for example "Amenities" or "Classes"). */
public class AnalyticsTracker {

    private static final AnalyticsTracker APP = new AnalyticsTracker("App");

    private final String category;

    /** A tracker of the maintenance payment screens. */
    public AnalyticsTracker() {
        this("Maintenance");
    }

    public AnalyticsTracker(String category) {
        this.category = category;
    }

    /** The tracker for events that belong to no screen. */
    public static AnalyticsTracker getInstance() {
        return APP;
    }

    public static void onPushTokenSaved() {
        APP.trackEvent("PushTokenSaved");
    }

    public String getCategory() {
        return category;
    }

    public void trackEvent(String event) {
        if (event == null || event.isEmpty()) return;
        DoorUtilities.getInstance().logEventWithExtras(category, event, new HashMap<>());
    }

    public void track(String event) {
        trackEvent(event);
    }

    public void logEvent(String event) {
        trackEvent(event);
    }

    public void a(String event) {
        trackEvent(event);
    }
}
