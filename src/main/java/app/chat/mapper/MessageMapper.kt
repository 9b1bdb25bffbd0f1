package app.chat.mapper

import app.chat.messagelist.MessageMapper2
import app.chat2.ChatRoomsTable
import app.message.Message2
import com.beldetro.pro.constants.BeldeTroConstants
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.User
import enums.ConversationType
import enums.MessageType
import userinfo.ChatUserInfo

/**
 * Maps between the chat SDK's messages and users and the chat database's rows. A room is keyed by the other side of
 * the conversation: the other user's uid for a one-to-one chat, the group's id for a group chat.
 */
object MessageMapper {

    @JvmStatic
    val instance: MessageMapper get() = this

    /** The room key a message belongs to, seen from the signed-in user. */
    @JvmStatic
    fun resolveConversationTarget(message: BaseMessage): String {
        if (!BeldeTroConstants.RECEIVER_TYPE_USER.equals(message.receiverType, ignoreCase = true)) {
            return message.receiverUid
        }
        val me = SessionManager.currentUser?.uid
        val sender = message.sender?.uid
        return if (sender != null && !sender.equals(me, ignoreCase = true)) sender else message.receiverUid
    }

    /** The room row for the conversation a message belongs to. */
    @JvmStatic
    fun toConversationModel(message: BaseMessage): ChatRoomsTable {
        val type = if (BeldeTroConstants.RECEIVER_TYPE_USER.equals(message.receiverType, ignoreCase = true))
            ConversationType.INDIVIDUAL else ConversationType.GROUP
        return ChatRoomsTable(
            roomId = message.conversationId,
            userOrGroupId = resolveConversationTarget(message),
            lastMessageId = message.id,
            type = type,
            updatedTimestamp = message.sentAt
        )
    }

    /** The rows of a fetched page; null entries are skipped. */
    @JvmStatic
    fun toMessageModels(messages: List<BaseMessage?>): List<Message2> =
        messages.filterNotNull().map { MessageMapper2(it).toChatMessage() }

    @JvmStatic
    fun toUserModel(user: User): ChatUserInfo = ChatUserInfo(user.uid, user.name)

    /** A new one-to-one room with [uid], before any message: the conversation id is learned on the first send. */
    @JvmStatic
    fun buildIndividualConversation(uid: String): ChatRoomsTable =
        ChatRoomsTable(
            roomId = uid,
            userOrGroupId = uid,
            lastMessageId = 0,
            type = ConversationType.INDIVIDUAL,
            updatedTimestamp = ClockProvider.instance.nowSeconds()
        )

    /** A message the signed-in user writes, waiting to be sent (no server id yet, not synced). */
    @JvmStatic
    fun buildOutgoingMessage(receiverId: String, localRoomId: String, data: String, messageType: MessageType): Message2 =
        Message2(
            localRoomId = localRoomId,
            senderId = SessionManager.currentUser().uid,
            receiverId = receiverId,
            messageData = data,
            messageType = messageType
        )
}
