package app.chat.sync

import com.beldetro.pro.core.MessagesRequest
import com.beldetro.pro.models.BaseMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Stores one backward page, then requests the page before it with the same request until a short or empty page
 * arrives (the backward twin of StoreAndFetchNextTask).
 */
class StoreAndFetchPreviousTask(
    private val messages: List<BaseMessage>?,
    private val continuation: Continuation<Result<Unit>>,
    private val chatMessageSyncer: ChatMessageSyncer,
    private val request: MessagesRequest,
    private val userOrGroupId: String,
    private val messageId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (messages.isNullOrEmpty()) {
            continuation.resume(Result.success(Unit))
            return
        }

        chatMessageSyncer.storeMessages(messages)
        if (messages.size != 50) {
            continuation.resume(Result.success(Unit))
            return
        }
        continuation.resume(chatMessageSyncer.fetchPreviousMessages(request, userOrGroupId, messageId))
    }
}
