package deeplink

/**
 * What the home screen should do when a deep link or notification opens it (sent as the "event"
 * extra): switch society first, open a tab or sheet, or nothing.
 */
enum class DeeplinkEvent {
    NONE,
    SOCIETY_CHANGE,
    SHOW_NPS_SHEET,
    FORUM,
    CHATS,
    CHROME_TAB,
    MY_SOCIETY,
    POLLS,
    HOME_PROFILE,
    PROFILE_WHATSAPP_CONSENT,
}
