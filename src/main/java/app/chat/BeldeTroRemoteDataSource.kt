/*
 * Adapts the BeldeTro SDK to ChatRemoteDataSource, translating between SDK message objects and the
 * app's local models in both directions. Incoming text messages and receipts arrive through one
 * SDK message listener, are mapped with MessageMapper or MessageMapper2, and are handed to the
 * RemoteChatInterface. Sends and history fetches are started here, and their SDK callbacks report
 * results back to that same interface. Read and delivered receipts that this side sends out only
 * log their result, and their errors are printed without any retry.
 */
package app.chat

import enums.ConversationType
import repository.ChatLocalDataSource
import repository.ChatRemoteDataSource
import repository.RemoteChatInterface
import android.util.Log
import app.chat.mapper.MessageMapper
import app.chat.mapper.SessionManager
import app.chat.messagelist.MessageMapper2
import app.chat.messagelist.OutgoingMessageBuilder
import com.beldetro.pro.constants.BeldeTroConstants
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.MessagesRequest
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.BaseMessage
import com.beldetro.pro.models.MediaMessage
import com.beldetro.pro.models.MessageReceipt
import com.beldetro.pro.models.TextMessage
import app.message.Message2

/**
 * Remote source backed by the BeldeTro SDK. setRemoteChatInterface must be called before
 * startListening, because the listener uses the lateinit interface without checking that it is
 * set.
 */
class BeldeTroRemoteDataSource : ChatRemoteDataSource {
    private lateinit var remoteChatInterface: RemoteChatInterface
    private var localDataSource: ChatLocalDataSource? = null
    private val roomTypes = hashMapOf<Long, ConversationType>()
    /**
     * Listener id used for both registering and removing the SDK message listener, so registration
     * and removal always refer to the same entry.
     */
    private var tag: String? = "BeldeTroManager"


    override fun setRemoteChatInterface(remoteChatInterface: RemoteChatInterface) {
        this.remoteChatInterface = remoteChatInterface
    }

    override fun setLocalDataSource(localDataSource: ChatLocalDataSource) {
        this.localDataSource = localDataSource
    }

    override fun startListening() {
        // Any listener still registered under this tag is removed before a new one is added, so
        // calling startListening again re-registers under the same id.
        tag?.let { BeldeTro.removeMessageListener(it) }

        BeldeTro.addMessageListener(tag, object : BeldeTro.MessageListener() {

            override fun onTextMessageReceived(m: TextMessage) {
                val messageTable = MessageMapper2(m).toChatMessage()
                val chatRoomsTable = MessageMapper.toConversationModel(m)

                // Contact info is produced only for one-to-one rooms whose sender is not the
                // logged-in user; for groups and for the user's own echoed messages, null is
                // passed to storeRoomAndMessage.
                val chatUserInfo = if (chatRoomsTable.type == ConversationType.INDIVIDUAL) {
                    if (m.sender.uid != BeldeTro.getLoggedInUser().uid) {
                        MessageMapper.toUserModel(m.sender)
                    } else {
                        null
                    }
                } else {
                    null
                }
                remoteChatInterface.storeRoomAndMessage(chatRoomsTable, chatUserInfo, messageTable)
            }

            override fun onMediaMessageReceived(message: MediaMessage) {

            }

            // A delivered receipt is forwarded as deleteMessage, which ChatRepositoryImpl2 turns
            // into localDataSource.markAsDelivered for that remote message id.
            override fun onMessagesDelivered(m: MessageReceipt?) {
                m?.let {
                    Log.d("CHAT_TAG", "del : " + it.messageId)
                    remoteChatInterface.deleteMessage(it.messageId)
                }
            }

            // A read receipt carries both the message id and its sender, and both are passed on so
            // the local store can mark that message as seen.
            override fun onMessagesRead(m: MessageReceipt?) {
                m?.let {
                    Log.d("CHAT_TAG", "seen : " + it.messageId)
                    remoteChatInterface.markMessageSeen(it.messageId, it.messageSender)
                }
            }
        })
    }

    override fun stopListening() {
         BeldeTro.removeMessageListener(tag)
    }

    override fun fetchPreviousMessages(receiverId: String, receiverType: ConversationType) {
        // Page size is 50; ChatRepositoryImpl2.saveFetchedMessages treats a page of exactly 50 as
        // full and requests the next page.
        val messagesRequest = MessagesRequest.MessagesRequestBuilder().setLimit(50)

        // One-to-one rooms are addressed by user id (setUID); every other room type is addressed
        // by group id (setGUID).
        if (receiverType == ConversationType.INDIVIDUAL) {
            messagesRequest.setUID(receiverId)
        } else {
            messagesRequest.setGUID(receiverId)
        }
        messagesRequest.build().fetchPrevious(object : BeldeTro.CallbackListener<List<BaseMessage?>>() {
            override fun onSuccess(list: List<BaseMessage?>) {
                // An empty page saves nothing, which also ends the paging loop in the repository.
                // For a non-empty page, the room model for the whole page is built from its first
                // message only.
                if (list.isNotEmpty()) {
                    val baseMessage = list[0]
                    val messageTables = MessageMapper.toMessageModels(list)

                    remoteChatInterface.saveFetchedMessages(MessageMapper.toConversationModel(baseMessage!!),
                            messageTables)
                }

            }
            override fun onError(e: BeldeTroException) {
                e.printStackTrace()
                Log.e("PrevMsgFromReceiverId", "onError: " + e.message)
            }
        })
    }

    /**
     * Fetches forward from messageId and requests only text-type messages, still in pages of up to
     * 50, so media messages are not returned on this path.
     */
    override fun fetchNextMessages(receiverId: String, messageId: Int, roomType: ConversationType) {
        val messagesRequest = MessagesRequest.MessagesRequestBuilder()
            .setMessageId(messageId)
            .setTypes(listOf(
                BeldeTroConstants.MESSAGE_TYPE_TEXT
            ))
            .setLimit(50)

        if (roomType == ConversationType.INDIVIDUAL) {
            messagesRequest.setUID(receiverId)
        } else {
            messagesRequest.setGUID(receiverId)
        }

        messagesRequest.build().fetchNext(object : BeldeTro.CallbackListener<List<BaseMessage?>>() {
            override fun onSuccess(nextList: List<BaseMessage?>) {
                // Handled the same way as fetchPreviousMessages: the room comes from the first
                // message and every message in the page is mapped and saved together.
                if (nextList.isNotEmpty()) {
                    val baseMessage = nextList[0]
                    val messageTables = MessageMapper.toMessageModels(nextList)

                    remoteChatInterface.saveFetchedMessages(
                        MessageMapper.toConversationModel(baseMessage!!),
                        messageTables
                    )
                }

            }

            override fun onError(e: BeldeTroException) {
                e.printStackTrace()
                Log.e("NextMsgFromReceiverId", "onError: " + e.message)
            }
        })
    }

    /**
     * Forwards each message to markMessageDelivered, which skips messages the logged-in user sent.
     */
    override fun markMessagesDelivered(messages: List<Message2>) {
        messages.forEach {
            markMessageDelivered(it)
        }
    }

    /**
     * Forwards each message to markMessageRead, which applies the same own-message filter.
     */
    override fun markMessagesRead(messages: List<Message2>) {
        messages.forEach {
            markMessageRead(it)
        }
    }

    override fun sendTextMessage(roomType: ConversationType, messageTable: Message2) {
        val textMessage = OutgoingMessageBuilder(messageTable).createTextMessage()
        // ConversationType.INDIVIDUAL maps to the SDK user receiver type; every other room type
        // maps to the group receiver type.
        textMessage.receiverType =  if (roomType == ConversationType.INDIVIDUAL) BeldeTroConstants.RECEIVER_TYPE_USER else BeldeTroConstants.RECEIVER_TYPE_GROUP
        BeldeTro.sendMessage(textMessage, object : BeldeTro.CallbackListener<TextMessage>() {
            override fun onSuccess(t: TextMessage) {
                // The callback runs asynchronously, and this check stops it from throwing if no
                // RemoteChatInterface has been set yet. In that case the server id is simply
                // dropped.
                if (::remoteChatInterface.isInitialized) {
                    Log.d("CHAT_TAG", "sent : " + t.id)
                    val messageId = t.id
                    // Passes the original local row together with the server-assigned id and
                    // conversation id, so the repository can mark that row as sent.
                    remoteChatInterface.updateSentMessage(
                        messageTable,
                        messageId,
                        t.conversationId
                    )
                }
            }

            override fun onError(e: BeldeTroException) {
                e.printStackTrace()
            }
        })
    }

    override fun sendMediaMessage(roomType: ConversationType, messageTable: Message2) {
        val mediaMessage = OutgoingMessageBuilder(messageTable).createMediaMessage()
        mediaMessage.receiverType = if (roomType == ConversationType.INDIVIDUAL) BeldeTroConstants.RECEIVER_TYPE_USER else BeldeTroConstants.RECEIVER_TYPE_GROUP
        // Mirrors sendTextMessage for media messages. On error, only a log line is written, and
        // the local row is not updated.
        BeldeTro.sendMediaMessage(mediaMessage, object : BeldeTro.CallbackListener<MediaMessage>() {
            override fun onSuccess(t: MediaMessage) {
                if (::remoteChatInterface.isInitialized) {
                    remoteChatInterface.updateSentMessage(
                        messageTable,
                        t.id,
                        t.conversationId
                    )
                }
            }

            override fun onError(e: BeldeTroException) {
                e.printStackTrace()
                Log.e("sendMediaMessage", "onError: " + e.message)
            }
        })
    }

    fun markMessageDelivered(messageTable: Message2) {
        val loggedInUserId = SessionManager.currentUser().userId
        // The sender comparison ignores case. Receipts go only for other users' messages, and
        // senderId is passed both as the receiver with RECEIVER_TYPE_USER and as the sender.
        // messageId must already hold a server id for the !! call not to throw.
        if (!messageTable.senderId.equals(loggedInUserId, ignoreCase = true)) {
            BeldeTro.markAsDelivered(
                messageTable.messageId!!, messageTable.senderId, BeldeTroConstants.RECEIVER_TYPE_USER, messageTable.senderId,
                MarkDeliveredCallback(messageTable)
            )
        }
    }

    fun markMessageRead(messageTable: Message2) {
        val loggedInUserId = SessionManager.currentUser().userId
        // Uses the same own-message filter and the same argument layout as markMessageDelivered.
        if (!messageTable.senderId.equals(loggedInUserId, ignoreCase = true)) {
            BeldeTro.markAsRead(
                messageTable.messageId!!, messageTable.senderId, BeldeTroConstants.RECEIVER_TYPE_USER, messageTable.senderId,
                MarkReadCallback(messageTable)
            )
        }

    }

    /**
     * Only logs the marked id on success and prints the error on failure; nothing is written back
     * to local storage.
     */
    class MarkReadCallback(private val messageTable: Message2) :
        BeldeTro.CallbackListener<Void?>() {
        override fun onSuccess(aVoid: Void?) {
            Log.d("CHAT_TAG", "markSeen : " + messageTable.messageId)
        }

        override fun onError(e: BeldeTroException) {
            e.printStackTrace()
        }
    }

    /**
     * Mirrors MarkReadCallback for delivered receipts, with the same logging on success and
     * failure.
     */
    class MarkDeliveredCallback(private val messageTable: Message2) :
        BeldeTro.CallbackListener<Void?>() {
        override fun onSuccess(aVoid: Void?) {
            Log.d("CHAT_TAG", "markDel : " + messageTable.messageId)
        }

        override fun onError(e: BeldeTroException) {
            e.printStackTrace()
        }
    }


}
