package users

/**
 * A chat group as the chat database keeps it (Groups table): its id, name, icon and whether it is active. The
 * info text (a group's description) is not stored.
 */
data class ChatUser(
    val id: String,
    val name: String,
    val icon: String = "",
    val status: Boolean = true,
    val info: String = "",
)
