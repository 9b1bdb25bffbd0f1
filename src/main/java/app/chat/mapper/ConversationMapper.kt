package app.chat.mapper

import app.chat2.ChatRoomsTable
import com.beldetro.pro.models.Conversation
import com.beldetro.pro.models.Group
import com.beldetro.pro.models.User
import enums.ConversationType
import userinfo.ChatUserInfo
import users.ChatUser

/** Maps the chat SDK's conversations, and the user or group each is with, to the chat database's rows. */
object ConversationMapper {

    /**
     * The room of a conversation, keyed by the other user's uid or the group's id. lastMessageId stays 0: none of
     * its messages is stored yet.
     */
    @JvmStatic
    fun toConversationModel(conversation: Conversation): ChatRoomsTable {
        val with = conversation.conversationWith
        val isUser = "user".equals(conversation.conversationType, ignoreCase = true)
        val id = when (with) {
            is User -> with.uid
            is Group -> with.guid
            else -> ""
        }
        val last = conversation.lastMessage
        return ChatRoomsTable(
            roomId = last?.conversationId ?: id,
            userOrGroupId = id,
            lastMessageId = 0,
            type = if (isUser) ConversationType.INDIVIDUAL else ConversationType.GROUP,
            updatedTimestamp = last?.sentAt ?: 0
        )
    }

    @JvmStatic
    fun toUserModel(user: User): ChatUserInfo = ChatUserInfo(user.uid, user.name)

    @JvmStatic
    fun toGroupModel(group: Group): ChatUser = ChatUser(id = group.guid, name = group.name)
}
