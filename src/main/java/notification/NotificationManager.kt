package notification

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import util.AppLogger

/** The app's push topics: a resident is subscribed to "<personId>_<apartmentId>" for the flat they chose. */
class NotificationManager private constructor(private val context: Context) {

    /** Subscribes this device to [topic]; a failure is only logged. */
    fun subscribe(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnFailureListener { AppLogger.logException(it) }
    }

    companion object {
        @Volatile
        private var instance: NotificationManager? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationManager =
            instance ?: synchronized(this) {
                instance ?: NotificationManager(context.applicationContext).also { instance = it }
            }
    }
}
