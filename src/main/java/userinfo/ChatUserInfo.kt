package userinfo

/** The chat user signed in on this device: the chat SDK's uid and the display name. */
class ChatUserInfo(val uid: String, val name: String) {
    val userId: String get() = uid
}
