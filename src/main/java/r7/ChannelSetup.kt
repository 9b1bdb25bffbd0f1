package r7

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.app.nobrokerhood.app.DoorAppController

/**
 * Readies the call notification channel before it is (re)created: a channel's importance cannot be raised once
 * created, so a call channel the user or an older version left below high importance is removed first.
 */
object ChannelSetup {
    private const val CALL_CHANNEL_ID = "2"

    @JvmStatic
    fun ensure() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = DoorAppController.getInstance().applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val channel = manager.getNotificationChannel(CALL_CHANNEL_ID) ?: return
        if (channel.importance < NotificationManager.IMPORTANCE_HIGH) manager.deleteNotificationChannel(CALL_CHANNEL_ID)
    }
}
