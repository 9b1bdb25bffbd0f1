/*
 * Reads come back as Flow or LiveData streams, as suspend lookups with nullable results, or, for
 * observeRoom and getUnreadCount, as plain values.
 */
package repository

import androidx.lifecycle.LiveData
import app.chat2.ChatRoomsTable
import app.message.Message2
import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import userinfo.ChatUserInfo
import users.ChatUser

/** The chat's local storage (its Room database), as the repositories and the remote source use it. */
interface ChatLocalDataSource {
    /**
     * Despite its name it returns a ConversationType at once, not a stream to observe.
     */
    fun observeRoom(localRoomId: String): ConversationType
    fun observeChatMessages(localRoomId: String): Flow<List<Message2>>
    fun observeAllMessages(): LiveData<List<Message2>>
    fun clearMessages()
    /**
     * Returns the Job of the update, so a caller can join or cancel it.
     */
    fun updateLastMessages(chatRoomsTable: ChatRoomsTable, messages: List<Message2>): Job
    fun upsertMessage(chatRoomsTable: ChatRoomsTable, user: ChatUserInfo?, message: Message2)
    fun observeMessagesForUser(userId: String, deliveryStatus: DeliveryStatus): LiveData<List<Message2>>
    /**
     * Takes Long ids in a batch, while markAsDelivered below takes a single Int id.
     */
    suspend fun markIdsDelivered(ids: List<Long>)
    fun markAsSent(messageTable: Message2, value: Int, conversationId: String)
    fun markAsDelivered(messageId: Int)
    fun markAsSeen(messageId: Int, senderId: String)
    fun markConversationRead(userId: String, lastReadMessageId: Long, localRoomId: String)
    /**
     * The conversation type comes as a String here, not as the ConversationType enum.
     */
    suspend fun markConversationSeen(conversationId: String, conversationType: String)
    fun observeMessagesByStatus(localRoomId: String, userId: String, deliveryStatus: DeliveryStatus): LiveData<List<Message2>>
    fun observeGroupMessages(groupId: String): Flow<List<ChatUserInfo>>
    suspend fun getLastMessage(id: String): ChatUserInfo?
    suspend fun getContact(id: String): ChatUser?
    fun getUnreadCount(receiverId: String): Int
    fun saveMessage(receiverId: String, localRoomId: String, data: String, messageType: MessageType)
}
