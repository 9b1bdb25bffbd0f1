package deeplink

/** What an opened deep link asks the home screen to do once it is shown; NONE for nothing. */
enum class DeeplinkEvent {
    NONE,
    CHATS,
    CHROME_TAB,
    FORUM,
    HOME_PROFILE,
    MY_SOCIETY,
    POLLS,
    PROFILE_WHATSAPP_CONSENT,
    SHOW_NPS_SHEET,
    SOCIETY_CHANGE
}
