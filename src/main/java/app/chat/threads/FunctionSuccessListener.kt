/*
 * Adapts a Kotlin function to an OnSuccessListener by passing each task result straight to it.
 */
package app.chat.threads

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener(private val function: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
