/*
 * Stores one page from a forward fetch, decides whether to fetch again and resumes the waiting
 * continuation with the final outcome.
 */
package app.chat.sync

import com.beldetro.pro.core.MessagesRequest
import com.beldetro.pro.models.BaseMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class StoreAndFetchNextTask(
    private val messages: List<BaseMessage>?,
    private val continuation: Continuation<Result<Unit>>,
    private val chatMessageSyncer: ChatMessageSyncer,
    private val request: MessagesRequest,
    private val userOrGroupId: String,
    private val messageId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or empty page ends paging with success and does not touch storage.
        if (messages.isNullOrEmpty()) {
            continuation.resume(Result.success(Unit))
            return
        }

        chatMessageSyncer.storeMessages(messages)
        // Only a full page of 50 means more messages may follow.
        if (messages.size != 50) {
            continuation.resume(Result.success(Unit))
            return
        }
        // Asks the same request for another page and resumes with that call's result, so a failure
        // on a later page reaches the first caller.
        continuation.resume(chatMessageSyncer.fetchNextMessages(request, userOrGroupId, messageId))
    }
}
