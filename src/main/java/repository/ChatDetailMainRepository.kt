/*
 * Declares the operations the chat screens call, with no logic of its own: suspend functions give
 * one-shot lookups, LiveData and Flow functions give streams to observe, and plain functions start
 * work whose outcome is not returned to the caller.
 */
package repository

import androidx.lifecycle.LiveData
import app.message.Message2
import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import kotlinx.coroutines.flow.Flow
import userinfo.ChatUserInfo
import users.ChatUser

/** The chat screens' repository: reads come from local storage, sends and fetches go through the remote source. */
interface ChatDetailMainRepository {
    /**
     * The result is nullable, so callers must handle a lookup that finds nothing.
     */
    suspend fun fetchConversation(userOrGroupId: String): ChatUserInfo?
    fun observeUserMessages(userId: String, deliveryStatus: DeliveryStatus): LiveData<List<Message2>>
    fun sendMessage(receiverId: String, localRoomId: String, data: String, messageType: MessageType)
    fun observeAllMessages(): LiveData<List<Message2>>
    /**
     * Takes a whole list, so several unsent messages go in one call.
     */
    fun resendMessages(messages: List<Message2>)
    fun observeMessagesByStatus(localRoomId: String, userId: String, deliveryStatus: DeliveryStatus): LiveData<List<Message2>>
    fun updateConversation(userId: String, timestamp: Long, localRoomId: String)
    suspend fun saveMessages(messages: List<Message2>, roomId: String, userId: String)
    fun observeConversations(groupId: String): Flow<List<ChatUserInfo>>
    fun fetchPreviousMessages(receiverId: String, receiverType: ConversationType)
    fun startListening()
    suspend fun fetchUser(userId: String): ChatUser?
    fun stopListening()
    fun markMessagesDelivered(messages: List<Message2>)
    fun observeRoomMessages(localRoomId: String): Flow<List<Message2>>
}
