package analytics;

/** Named analytics events; the name is the event name logged. */
public enum AnalyticsEvent {
    CLICK_ADD_FORUM_WEB
}
