/*
 * Builds a NotificationChannel from its id, name and importance through one static call.
 */
package notifications

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Makes notification channels (Android 8 on). */
object NotificationChannelFactory {
    /**
     * Callers need an Android 8 (O) version check first.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: CharSequence, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)
}
