package util

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import app.util.CallRingtonePlayer

/**
 * Watches the system settings while a call rings: when the ring volume changes (the user pressed a volume key), the
 * ringtone stops, as the phone's own ringer does.
 */
class RingerSettingsObserver(context: Context, handler: Handler) : ContentObserver(handler) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private val startVolume = audioManager?.getStreamVolume(AudioManager.STREAM_RING) ?: 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_RING) ?: return
        if (volume != startVolume) {
            AppLogger.log("RingerSettingsObserver", "ring volume $startVolume -> $volume, silencing")
            CallRingtonePlayer.getInstance().stopRingtone2()
        }
    }
}
