/*
 * Implements the chat repository by joining a remote and a local data source, and also serves as
 * the remote side's RemoteChatInterface. Events from the remote side, such as received messages,
 * receipts, send confirmations and fetched pages, are written through to local storage. The UI
 * reads LiveData and Flow values that come directly from the local source. Work that must suspend,
 * or that must run after another step, is launched on an IO scope. History paging alternates
 * between fetchPreviousMessages and saveFetchedMessages until a page comes back short.
 */
package app.chat

import enums.ConversationType
import enums.DeliveryStatus
import enums.MessageType
import repository.ChatDetailMainRepository
import repository.ChatLocalDataSource
import repository.ChatRemoteDataSource
import repository.RemoteChatInterface
import androidx.lifecycle.LiveData
import app.chat2.ChatRoomsTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import users.ChatUser
import app.message.Message2
import userinfo.ChatUserInfo

class ChatRepositoryImpl2(
    chatDetailRemoteDataSource: ChatRemoteDataSource,
    chatDetailLocalDataSource: ChatLocalDataSource,
) : ChatDetailMainRepository, RemoteChatInterface {

    private var remoteDataSource = chatDetailRemoteDataSource
    private var localDataSource = chatDetailLocalDataSource
    private val job = Job()
    /**
     * Every coroutine launched here runs on Dispatchers.IO under this single Job.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Registers this repository with the remote source at construction, so the interface is in
     * place before anyone can call startListening.
     */
    init {
        remoteDataSource.setRemoteChatInterface(this)
        remoteDataSource.setLocalDataSource(localDataSource)
    }

    override suspend fun fetchConversation(userOrGroupId: String): ChatUserInfo? {
        return localDataSource.getLastMessage(userOrGroupId)
    }

    override fun observeUserMessages(
        userId: String,
        deliveryStatus: DeliveryStatus,
    ): LiveData<List<Message2>> {
        return localDataSource.observeMessagesForUser(userId, deliveryStatus)
    }

    override fun sendMessage(
        receiverId: String,
        localRoomId: String,
        data: String,
        messageType: MessageType,
    ) {
        // Fire-and-forget: the method returns before the message is stored locally.
        scope.launch {
            localDataSource.saveMessage(
                receiverId,
                localRoomId,
                data,
                messageType
            )
        }
    }

    override fun updateSentMessage(
        messageTable: Message2,
        remoteId: Int,
        conversationId: String,
    ) {
        localDataSource.markAsSent(messageTable, remoteId, conversationId)
    }

    override  fun observeAllMessages(): LiveData<List<Message2>> {
        return localDataSource.observeAllMessages()
    }

    override fun markMessageSeen(
        messageId: Int,
        senderId: String,
    ) {
        localDataSource.markAsSeen(messageId, senderId)
    }

    override fun resendMessages(messages: List<Message2>) {

        // Clears messages locally first, then resends each one in order. Its room type is looked
        // up by localRoomId, TEXT messages go through sendTextMessage, and every other type goes
        // through sendMediaMessage.
        scope.launch {
            localDataSource.clearMessages()
            for (i in messages.indices) {
                val roomType = localDataSource.observeRoom(messages[i].localRoomId)
                if (messages[i].messageType == MessageType.TEXT) {
                    remoteDataSource.sendTextMessage(roomType, messages[i])
                } else {
                    remoteDataSource.sendMediaMessage(roomType, messages[i])
                }
            }
        }
    }

    /**
     * Called for delivered receipts, and only marks the message as delivered.
     */
    override fun deleteMessage(messageId: Int) {
        localDataSource.markAsDelivered(messageId)
    }

    override fun observeMessagesByStatus(
        localRoomId: String,
        userId: String,
        deliveryStatus: DeliveryStatus,
    ): LiveData<List<Message2>> {
        return localDataSource.observeMessagesByStatus(localRoomId, userId, deliveryStatus)
    }

    override fun updateConversation(
        userId: String,
        timestamp: Long,
        localRoomId: String,
    ) {
        localDataSource.markConversationRead(userId, timestamp, localRoomId)
    }

    override suspend fun saveMessages(
        messages: List<Message2>,
        roomId: String,
        userId: String,
    ) {
        // Marks the conversation seen locally before sending read receipts for each message that
        // another user sent.
        localDataSource.markConversationSeen(roomId, userId)
        remoteDataSource.markMessagesRead(messages)
    }

    override  fun observeConversations(groupId: String): Flow<List<ChatUserInfo>> {
        return localDataSource.observeGroupMessages(groupId)
    }

    override fun storeRoomAndMessage(
        chatRoomsTable: ChatRoomsTable,
        chatUserInfo: ChatUserInfo?,
        messageTable: Message2,
    ) {
        localDataSource.upsertMessage(chatRoomsTable, chatUserInfo, messageTable)
    }

    override fun fetchPreviousMessages(
        receiverId: String,
        receiverType: ConversationType,
    ) {
        scope.launch {
            // The value from getUnreadCount is used as a message id to start from. For example, 0
            // fetches the latest previous page of 50, while 1234 fetches forward from message
            // 1234.
            val tempId = localDataSource.getUnreadCount(receiverId)
            if (tempId == 0) {
                remoteDataSource.fetchPreviousMessages(
                    receiverId,
                    receiverType
                )
            } else {
                remoteDataSource.fetchNextMessages(
                    receiverId,
                    tempId,
                    receiverType
                )
            }
        }
    }

    override fun startListening() {
        remoteDataSource.startListening()
    }

    override suspend fun fetchUser(userId: String): ChatUser? {
        return localDataSource.getContact(userId)
    }

    override fun stopListening() {
        remoteDataSource.stopListening()
    }

    override fun saveFetchedMessages(
        chatRoomsTable: ChatRoomsTable,
        messageTables: List<Message2>,
    ) {
        if (messageTables.isNotEmpty()) {
            scope.launch {
                // Waits for the page to be stored, so the next fetch reads its last id.
                localDataSource.updateLastMessages(chatRoomsTable, messageTables).join()
                // A full page means more messages may be waiting on the server
                if (messageTables.size == 50) {
                    // Each full page starts another fetch, which reads the newly stored position
                    // and requests the next page. The loop stops on a page shorter than 50, or on
                    // an empty page, which the remote source never saves.
                    fetchPreviousMessages(
                        chatRoomsTable.userOrGroupId,
                        chatRoomsTable.type
                    )
                }
            }
        }
    }

    override fun markMessagesDelivered(messages: List<Message2>) {
        // Local rows, matched by localId, are marked delivered before receipts go to the server,
        // so the local state updates even if the remote calls fail.
        scope.launch {
            val ids = messages.map { it.localId }
            localDataSource.markIdsDelivered(ids)
            remoteDataSource.markMessagesDelivered(messages)
        }
    }

    override fun observeRoomMessages(localRoomId: String): Flow<List<Message2>> {
        return localDataSource.observeChatMessages(localRoomId)
    }
}
