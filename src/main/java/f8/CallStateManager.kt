package f8

import android.content.Context
import android.media.AudioManager

/** Puts the phone's audio into the mode of the call's phase and mutes or unmutes the microphone. */
class CallStateManager(context: Context) {
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var savedMode = AudioManager.MODE_NORMAL

    var phase: CallState.Phase = CallState.Phase.IDLE
        private set

    /** Remembers the audio mode to return to when the call is over. */
    fun start() {
        savedMode = audioManager.mode
    }

    fun setState(phase: CallState.Phase) {
        this.phase = phase
        audioManager.mode = when (phase) {
            CallState.Phase.IDLE -> savedMode
            CallState.Phase.RINGING -> AudioManager.MODE_RINGTONE
            CallState.Phase.IN_COMMUNICATION -> AudioManager.MODE_IN_COMMUNICATION
        }
    }

    fun setMuted(muted: Boolean) {
        audioManager.isMicrophoneMute = muted
    }
}
