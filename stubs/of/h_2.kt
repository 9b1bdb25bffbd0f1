// Stands in for the engagement SDK's minified Logger (the SDK is not served): h_2.a_2.c is its
// print with default arguments, called on the shared h_2.e; the message goes to the app's log.
package of

import android.util.Log

class h_2 {
    class a_2 {
        companion object {
            /** print$default: (logger, log level, throwable, message, default mask, marker). */
            @JvmStatic
            fun c(logger: a_2, level: Int, throwable: Throwable?, message: () -> String, mask: Int, marker: Any?) {
                Log.i("MoEngage", message(), throwable)
            }
        }
    }

    companion object {
        @JvmField
        val e = a_2()
    }
}
