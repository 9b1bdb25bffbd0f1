/*
 * Syncs locally known chat rooms with the remote message service and stores the messages it
 * returns. syncRooms reads the rooms from ChatStore, builds a 50-message text request for each
 * room and launches one IO job per room, choosing a forward or a backward fetch. It then waits for
 * all of those jobs. Each fetch wraps a callback request in suspendCoroutine, and its listener
 * hands the continuation to a task that stores the page through storeMessages and may ask for
 * another page.
 */
package app.chat.sync

import app.chat.mapper.MessageMapper
import app.chat.mapper.SessionManager
import enums.ConversationType
import app.chat2.ChatStore
import app.message.DeliveryReceiptSink
import app.message.MessageDao
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.MessagesRequest
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.BaseMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ChatMessageSyncer(
    private val chatRoomDbHelper: ChatStore,
    private val chatMessageDbHelper: MessageDao,
    private val chatMessageRemoteHelper: DeliveryReceiptSink,
) {
    /**
     * Runs the room sync on the IO dispatcher. Only an exception thrown while it runs becomes a
     * failure; the Result that syncRooms returns is not inspected.
     */
    suspend fun syncAll(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            syncRooms()
        }
    }

    /**
     * Per-room fetch results are not collected, so this returns success once every launched job
     * ends, whatever each fetch reported.
     */
    internal suspend fun syncRooms(): Result<Unit> {
        val scope = CoroutineScope(Dispatchers.IO)
        val fetchMessages = mutableListOf<Job>()
        val userOrGroupIds = chatRoomDbHelper.getRooms()

        for (userOrGroupId in userOrGroupIds) {
            val builder =
                MessagesRequest.MessagesRequestBuilder().setLimit(50)
                    .setTypes(listOf("text"))

            // For a one-to-one room the anchor is the id found for that user, with null mapped to
            // 0. For any other type it is countUnsynced for the current user's uid.
            val messageId: Int = if (userOrGroupId.type == ConversationType.INDIVIDUAL) {
                builder.setUID(userOrGroupId.userOrGroupId)
                chatMessageDbHelper.findMessageId(userOrGroupId.userOrGroupId) ?: 0
            } else {
                builder.setGUID(userOrGroupId.userOrGroupId)
                chatMessageDbHelper.countUnsynced(SessionManager.instance.currentUser().uid)
            }

            // A positive anchor, say 120, starts a forward fetch from message 120. A value of 0 or
            // below leaves the anchor unset and fetches backwards instead.
            if (messageId > 0) {
                builder.setMessageId(messageId)
                scope.launch {
                    fetchNextMessages(builder.build(), userOrGroupId.userOrGroupId, messageId)
                }
                    .also { fetchMessages.add(it) }

            } else {
                scope.launch {
                    fetchPreviousMessages(builder.build(), userOrGroupId.userOrGroupId, messageId)
                }
                    .also { fetchMessages.add(it) }

            }
        }

        // Suspends until the job for every room finishes; each job ends only when its continuation
        // is resumed.
        fetchMessages.joinAll()
        return Result.success(Unit)
    }

    /**
     * Bridges the callback-based fetchNext to a suspend call. The listener, or the task it
     * launches, resumes the continuation once with the outcome of this page and of any later
     * pages.
     */
    internal suspend fun fetchNextMessages(
        messageRequest: MessagesRequest,
        userOrGroupId: String,
        messageId: Int,
    ) = suspendCoroutine<Result<Unit>> { continuation ->
        messageRequest.fetchNext(
            FetchNextListener(
                continuation,
                this,
                messageRequest,
                userOrGroupId,
                messageId
            )
        )
    }

    /**
     * Works the same way as fetchNextMessages but uses fetchPrevious; once a page arrives,
     * StoreAndFetchPreviousTask is left to resume the continuation.
     */
    internal suspend fun fetchPreviousMessages(
        messageRequest: MessagesRequest,
        userOrGroupId: String,
        messageId: Int
    ) = suspendCoroutine<Result<Unit>> { continuation ->
        messageRequest.fetchPrevious(
            FetchPreviousListener(
                continuation,
                this,
                messageRequest,
                userOrGroupId,
                messageId
            )
        )
    }

    private class FetchPreviousListener(
        private val continuation: Continuation<Result<Unit>>,
        private val chatMessageSyncer: ChatMessageSyncer,
        private val messageRequest: MessagesRequest,
        private val userOrGroupId: String,
        private val messageId: Int
    ) :
        BeldeTro.CallbackListener<List<BaseMessage>>() {
        /**
         * The continuation is resumed with the failure, so a failed fetch ends its job and
         * joinAll can return.
         */
        override fun onError(e: BeldeTroException) {
            continuation.resume(Result.failure(e))
        }

        override fun onSuccess(messages: List<BaseMessage>?) {
            // The callback is not a coroutine, so a new IO coroutine runs the suspending store
            // step. The messages may be null here.
            CoroutineScope(Dispatchers.IO).launch(
                block = StoreAndFetchPreviousTask(
                    messages,
                    continuation,
                    chatMessageSyncer,
                    messageRequest,
                    userOrGroupId,
                    messageId
                )
            )
        }
    }

    internal suspend fun storeMessages(
        messages: List<BaseMessage>
    ) {
        // An empty page writes nothing and sends no delivery receipt.
        if (messages.isEmpty()) return

        val dbMessages = MessageMapper.instance.toMessageModels(messages)
        chatMessageDbHelper.syncMessages(dbMessages)
        // Delivery is reported only after syncMessages returns and uses the same mapped models; an
        // exception from either call propagates to the caller.
        chatMessageRemoteHelper.markDelivered(dbMessages)
    }

    internal class FetchNextListener(
        private val continuation: Continuation<Result<Unit>>,
        private val chatMessageSyncer: ChatMessageSyncer,
        private val request: MessagesRequest,
        private val userOrGroupId: String,
        private val messageId: Int,
    ) : BeldeTro.CallbackListener<List<BaseMessage>>() {
        /**
         * The continuation is resumed with the failure on error, so the waiting fetchNextMessages
         * call returns.
         */
        override fun onError(e: BeldeTroException) {
            continuation.resume(Result.failure(e))
        }

        override fun onSuccess(messages: List<BaseMessage>?) {
            // Runs the store-and-fetch-next step in a new IO coroutine, which takes over resuming
            // the continuation.
            CoroutineScope(Dispatchers.IO).launch(
                block = StoreAndFetchNextTask(
                    messages,
                    continuation,
                    chatMessageSyncer,
                    request,
                    userOrGroupId,
                    messageId
                )
            )
        }
    }
}
