package app.ui

import android.content.Context
import android.widget.Toast

/** Short messages to the user as toasts (and the dp to px sum the carousel spacing needs). */
object ToastHelper {
    /** Shows [message]; [long] picks the long duration. */
    @JvmStatic
    fun show(context: Context, message: String, long: Boolean) {
        Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** [dp] density-independent pixels in pixels on this device. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
