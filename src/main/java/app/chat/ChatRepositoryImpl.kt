/*
 * Stores and reads chat rooms, messages and user info in a local database, exposing queries as
 * Flow, LiveData, plain values or suspend calls. Most writes are launched as coroutines on a
 * private IO scope, so the caller returns before the database changes. Each launching method holds
 * the repository's monitor only while it starts the coroutine, not while the write runs, so writes
 * started one after another may finish in any order. updateLastMessages is the only write that
 * returns its Job, so a caller can wait for that batch to land.
 */
package app.chat

import androidx.lifecycle.LiveData
import app.chat.mapper.MessageMapper
import app.chat2.ChatRoomsTable
import app.message.Message2
import com.selrezo.chatSdk.data.local.AppDatabase
import users.ChatUser
import repository.ChatLocalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import userinfo.ChatUserInfo

class ChatRepositoryImpl(private val database: AppDatabase): ChatLocalDataSource {
    private val currentUserName = "SampleUser"
    // Background scope for fire-and-forget database writes
    private val job = Job()
    /**
     * Because the parent is a plain Job, an exception thrown in one launched write cancels it, and
     * coroutines launched on this scope afterwards start already cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * The DAO result is returned as is, with no coroutine launched here, so this runs on the
     * caller's thread.
     */
    override fun observeRoom(localRoomId: String): ConversationType = database.chatRoomDao().getRoomType(localRoomId)

    override fun observeChatMessages(localRoomId: String): Flow<List<Message2>> {
        return database.groupDao().observeRoomMessages(localRoomId)
    }

    override fun observeAllMessages(): LiveData<List<Message2>> {
        return database.groupDao().observeAllMessages()
    }

    override fun clearMessages(){
        // The lock covers only the launch call; the delete itself runs later on an IO thread after
        // the lock is released.
        synchronized(this) {
            scope.launch {
                database.groupDao().clearMessages()
            }
        }
    }

    /**
     * Saves the room, tags each message with the room id, inserts the batch, then updates the
     * room's unread count using the last message's id.
     */
    override fun updateLastMessages(chatRoomsTable: ChatRoomsTable, messages: List<Message2>): Job {
        synchronized(this) {
            val write = scope.launch {
                // The list order decides maxId: for ids 10, 11, 12 it is 12. An empty list throws
                // here, and a null id throws at the !! below, both inside the coroutine.
                val maxId = messages.last().messageId
                val roomId = chatRoomsTable.userOrGroupId
                // With an empty room id, no room row is written and the messages keep their own
                // localRoomId, yet the unread count is still updated for an empty id.
                if (roomId.isNotEmpty()){
                    database.chatRoomDao().insertRoom(chatRoomsTable)

                    for (i in messages){
                        i.localRoomId = roomId
                    }
                }
                database.groupDao().insertMessages(messages)
                database.chatRoomDao().updateUnreadCount(
                    roomId,
                    maxId!!,
                )
            }
            (this as java.lang.Object).notifyAll()
            // Callers can join this Job to wait until the messages and unread count are stored.
            return write
        }
    }

    override fun upsertMessage(
        chatRoomsTable: ChatRoomsTable,
        user: ChatUserInfo?,
        message: Message2,
    ) {
        synchronized(this) {
            scope.launch {
                    // Insert the room
                    database.chatRoomDao().insertRoom(chatRoomsTable)
                    // This changes the caller's message object, after the room insert and before
                    // the message insert.
                    message.localRoomId = chatRoomsTable.userOrGroupId
                // With a null user, only the room and the message are written.
                user?.let {
                    database.userDao().insert(user)
                }
                database.groupDao().insertMessage(message)
            }
        }
    }

    override fun observeMessagesForUser(userId: String, deliveryStatus: DeliveryStatus): LiveData<List<Message2>> {
        return database.groupDao().observeMessagesByStatus(userId, deliveryStatus)
    }

    override suspend fun markIdsDelivered(ids: List<Long>) {
        database.groupDao().updateStatusForIds(ids, DeliveryStatus.DELIVERED)
    }

    override fun markAsSent(messageTable: Message2, value: Int, conversationId: String){
        synchronized(this) {
            scope.launch {
                // The room is updated with conversationId, then the message with this localId is
                // set to SENT, with value passed to the DAO.
                database.chatRoomDao().updateRoomStatus(messageTable.localRoomId, conversationId)
                database.groupDao().updateStatusForTimestamp(messageTable.localId, DeliveryStatus.SENT, value)
            }
        }
    }

    override fun markAsDelivered(messageId: Int) {
        synchronized(this) {
            scope.launch {
                database.groupDao().updateStatus(messageId, DeliveryStatus.DELIVERED)
            }
        }
    }

    override fun markAsSeen(messageId: Int, senderId: String) {
        synchronized(this) {
            scope.launch {
                database.groupDao().updateStatusAndTime(messageId, DeliveryStatus.SEEN, senderId)
            }
        }
    }

    /**
     * Neither a suspend function nor launched, so both bulk updates run one after the other on the
     * caller's thread.
     */
    override fun markConversationRead(userId: String, lastReadMessageId: Long, localRoomId: String) {
        // Received and delivered messages up to the given point become seen
        database.groupDao().updateStatusBulk(
            oldStatus = DeliveryStatus.RECEIVED,
            newStatus = DeliveryStatus.SEEN,
            senderId = userId,
            receiverId = localRoomId,
            timestamp = lastReadMessageId
        )
        database.groupDao().updateStatusBulk(
            oldStatus = DeliveryStatus.DELIVERED,
            newStatus = DeliveryStatus.SEEN,
            senderId = userId,
            receiverId = localRoomId,
            timestamp = lastReadMessageId
        )
    }

    override suspend fun markConversationSeen(conversationId: String, conversationType: String){
        // conversationId is passed as senderId and conversationType as receiverId, in two passes:
        // RECEIVED to SEEN, then DELIVERED to SEEN.
        database.groupDao().updateStatusBetween(
            oldStatus = DeliveryStatus.RECEIVED,
            newStatus = DeliveryStatus.SEEN,
            senderId = conversationId,
            receiverId = conversationType,
        )
        database.groupDao().updateStatusBetween(
            oldStatus = DeliveryStatus.DELIVERED,
            newStatus = DeliveryStatus.SEEN,
            senderId = conversationId,
            receiverId = conversationType,
        )
    }

    override fun observeMessagesByStatus(
        localRoomId: String,
        userId: String,
        deliveryStatus: DeliveryStatus
    ): LiveData<List<Message2>> {
        return database.groupDao().observeMessages(localRoomId, userId, deliveryStatus)
    }

    override fun observeGroupMessages(groupId: String): Flow<List<ChatUserInfo>> = database.userDao().observeByGroup(groupId)

    override suspend fun getLastMessage(id: String): ChatUserInfo {
        return database.userDao().getUserInfo(id)
    }

    override suspend fun getContact(id: String): ChatUser {
        return database.groupMemberDao().getContact(id)
    }

    override fun getUnreadCount(receiverId: String): Int {
        return database.chatRoomDao().getUnreadCount(receiverId)
    }

    /**
     * Only a message row is inserted here; no room row is written for localRoomId.
     */
    override fun saveMessage(receiverId: String, localRoomId: String, data: String, messageType: MessageType) {
        synchronized(this) {
            scope.launch {
                // receiverId and localRoomId are passed as the first two arguments.
                database.groupDao().insertMessage(MessageMapper.buildOutgoingMessage(receiverId,localRoomId,data,messageType))
            }
        }
    }

}
