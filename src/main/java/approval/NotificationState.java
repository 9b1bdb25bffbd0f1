package approval;

/** The state of an approval notification on screen; NONE until one is shown. */
public enum NotificationState {
    NONE
}
