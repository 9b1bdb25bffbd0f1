package analytics;

/** The category of an insights event; the name is sent as the event's category. */
public enum AnalyticsCategory {
    APP_OPEN
}
