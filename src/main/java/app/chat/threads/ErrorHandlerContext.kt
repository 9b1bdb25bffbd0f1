/*
 * Coroutine exception handler that logs an uncaught exception and then resumes the given
 * continuation with an empty thread list. The suspended caller therefore gets no threads instead
 * of the failure.
 */
package app.chat.threads

import util.AppLogger
import com.app.nobrokerhood.models.ThreadDetails
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ErrorHandlerContext(private val continuation: Continuation<List<ThreadDetails?>>) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: kotlin.Throwable) {
        AppLogger.e(exception)
        continuation.resumeWith(kotlin.Result.success(ArrayList()))
    }
}
