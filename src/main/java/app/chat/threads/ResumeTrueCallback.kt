/*
 * Function-typed callback that resumes the waiting coroutine with true. invoke and handleSuccess
 * do the same.
 */
package app.chat.threads

import kotlin.coroutines.Continuation

internal class ResumeTrueCallback(private val continuation: Continuation<Boolean>) : (Void?) -> Unit {
    fun handleSuccess(v: Void?) {
        continuation.resumeWith(kotlin.Result.success(true))
    }

    override fun invoke(v: Void?) {
        handleSuccess(v)
    }
}
