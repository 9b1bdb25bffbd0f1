package constants

/** Keys, statuses and ids of the intercom calls (chat SDK calls between residents and the gate). */
object CallConstants {
    // Notification ids of the ringing call
    const val INCOMING_NOTIFICATION_ID = 1001
    const val OUTGOING_NOTIFICATION_ID = 1002

    // Statuses: the SDK's call statuses, and the texts the call screens show
    const val ONGOING = "ongoing"
    const val STATUS_RINGING = "ringing"
    const val CALLING = "Calling..."
    const val CONNECTED = "Connected"
    const val RE_CONNECTING = "Reconnecting..."
    const val BACK_TO_ONLINE = "Back online"
    const val OUTGOING_TEXT = "Outgoing call"

    // Keys of a call's metadata (JSON) and of the transient messages sent during a call
    const val SESSION_ID = "sessionId"
    const val ROLE_KEY = "role"
    const val CALLER_DISPLAY_NAME = "callerDisplayName"
    const val CALLER_SUBTITLE = "callerSubtitle"
    const val CALLER_DETAILS = "callerDetails"
    const val RECEIVER_DISPLAY_NAME = "receiverDisplayName"
    const val RECEIVER_SUBTITLE = "receiverSubtitle"
    const val RECEIVER_DETAILS = "receiverDetails"
    const val KEY_NAME_IN = "nameIn"
    const val KEY_NAME_OUT = "nameOut"
    const val KEY_TITLE_IN = "titleIn"
    const val KEY_TITLE_OUT = "titleOut"
    const val KEY_SUBTITLE_IN = "subtitleIn"
    const val KEY_SUBTITLE_OUT = "subtitleOut"
    const val INCOMING_TITLE_KEY = "incomingTitle"
    const val OUTGOING_TITLE_KEY = "outgoingTitle"
    const val INCOMING_AVATAR_KEY = "incomingAvatar"
    const val OUTGOING_AVATAR_KEY = "outgoingAvatar"
}
