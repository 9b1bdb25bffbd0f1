package analytics;

/** What the user did with a tracked item; the name is sent as the event's action. */
public enum AnalyticsAction {
    CLICK, VIEW, SCROLL, SWIPE, HOLD, DISMISS, OPEN, RECIEVED
}
