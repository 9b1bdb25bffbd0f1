package userinfo

/**
 * A chat user: the one signed in on this device, or one stored in the chat database (Users table): the chat SDK's
 * uid, the display name, the picture, the user's info text (metadata) and when the user was last active.
 */
class ChatUserInfo(
    val uid: String,
    val name: String,
    val profilePic: String = "",
    val info: String = "",
    val lastActiveAt: Long = 0,
) {
    val userId: String get() = uid
}
