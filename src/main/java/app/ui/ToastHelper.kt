package app.ui

import android.content.Context
import android.widget.Toast

/** Short messages to the user as toasts (and the dp to px sum the carousel spacing needs). A null message shows nothing. */
object ToastHelper {
    /** Shows [message]; [long] picks the long duration. */
    @JvmStatic
    fun show(context: Context, message: String, long: Boolean) {
        Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: String?, isLong: Boolean) {
        if (message != null) show(context, message, isLong)
    }

    /** A confirmation that something worked (short). */
    @JvmStatic
    fun showSuccess(context: Context, message: String?) {
        showToast(context, message, false)
    }

    /** A failure message. */
    @JvmStatic
    fun showError(context: Context, message: String?, isLong: Boolean) {
        showToast(context, message, isLong)
    }

    /** [dp] density-independent pixels in pixels on this device. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
