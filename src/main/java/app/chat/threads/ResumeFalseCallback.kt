/*
 * Resumes the waiting coroutine with false when a task fails, and discards the exception itself.
 */
package app.chat.threads

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class ResumeFalseCallback(private val continuation: Continuation<Boolean>) : OnFailureListener {
    override fun onFailure(exception: kotlin.Exception) {
        continuation.resumeWith(kotlin.Result.success(false))
    }
}
