/*
 * Pages through the conversation list in batches of up to 50 and writes each conversation and its
 * counterpart into the ChatStore. It returns the collected group ids. loadRoomNames clears the
 * shared list, then awaits fetchNextPage, which wraps the callback-based request in a suspension.
 * The listener stores each page and, when the page is full, awaits the next page before resuming.
 * Errors surface as a failed Result.
 */
package app.chat.sync

import app.chat.mapper.ConversationMapper
import app.chat2.ChatStore
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.ConversationsRequest
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.Conversation
import com.beldetro.pro.models.Group
import com.beldetro.pro.models.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ConversationSyncer(private val chatRoomDbHelper: ChatStore) {
    /**
     * Shared by all calls and cleared at the start of each load. Only group ids are added; the
     * caller receives this same mutable list.
     */
    private val roomNames = mutableListOf<String>()

    suspend fun loadRoomNames(): Result<List<String>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                roomNames.clear()
                val request =
                    ConversationsRequest.ConversationsRequestBuilder().setLimit(50).build()
                // A failed fetch is rethrown; otherwise the names collected are returned
                fetchNextPage(request).getOrThrow()
                roomNames
            }
        }
    }

    /**
     * Turns the callback API into a suspend call by handing the continuation to a listener that
     * resumes it with success or failure.
     */
    private suspend fun fetchNextPage(request: ConversationsRequest?): Result<Unit> {
        return suspendCoroutine {
            request?.fetchNext(
                ConversationFetchListener(
                    it, this, request
                )
            )
        }
    }

    /**
     * Stores the room entity first, then picks the counterpart by conversationType. "user" in any
     * case is treated as a User; anything else is a Group, whose id also goes into roomNames.
     */
    private suspend fun storeConversations(conversationList: List<Conversation>) {
        conversationList.forEach { conversation ->
            ConversationMapper.toConversationModel(conversation).also {
                chatRoomDbHelper.insertRoomEntity(it)
            }
            val reference = conversation.conversationType
            if ("user".equals(reference, ignoreCase = true)) {
                val user = (conversation.conversationWith as User)
                ConversationMapper.toUserModel(user).also { chatRoomDbHelper.insertMessage(it) }
            } else {
                val group = (conversation.conversationWith as Group)
                ConversationMapper.toGroupModel(group).also {
                    roomNames.add(it.id)
                    chatRoomDbHelper.insertUser(it)
                }
            }
        }
    }

    /**
     * Carries one fetchNextPage continuation and passes the same request on for the following
     * page.
     */
    private class ConversationFetchListener(
        private val continuation: Continuation<Result<Unit>>,
        private val syncer: ConversationSyncer,
        private val request: ConversationsRequest?,
    ) : BeldeTro.CallbackListener<List<Conversation>>() {

        override fun onSuccess(results: List<Conversation>?) {
            // Each callback gets its own IO scope, so storing and the next fetch can suspend.
            val threadScope = CoroutineScope(Dispatchers.IO)
            threadScope.launch {
                when {
                    // A null or empty page ends paging successfully.
                    results.isNullOrEmpty() -> continuation.resume(Result.success(Unit))
                    else -> {
                        syncer.storeConversations(results)
                        // A full page of 50, the request limit, triggers another fetch; any other
                        // size ends paging.
                        if (results.size == 50) {
                            // The rest of the chain's result, including a failure, becomes this
                            // page's result. For example, 120 conversations arrive as pages of 50,
                            // 50 and 20.
                            continuation.resume(syncer.fetchNextPage(request))
                        } else {
                            continuation.resume(Result.success(Unit))
                        }
                    }
                }

            }

        }

        override fun onError(e: BeldeTroException) {
            e.printStackTrace()
            // Resuming with a failure lets getOrThrow in loadRoomNames rethrow it inside
            // runCatching.
            continuation.resume(Result.failure(e))
        }
    }

}
