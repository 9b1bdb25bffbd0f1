package groups

/** One member of a chat group as the chat database keeps it (GroupMembers table); id is assigned on insert. */
data class GroupMemberRecord(
    val groupId: String,
    val userId: String,
    val role: String,
    val id: Long = 0,
)
