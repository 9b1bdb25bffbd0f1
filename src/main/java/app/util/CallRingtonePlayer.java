/*
 * Plays the default ringtone in a loop with a repeating vibration for an incoming call, and stops
 * both on request. getInstance builds one shared instance, along with the static MediaPlayer and
 * Vibrator, so playRingtone and stopRingtone2 always act on the same objects. playRingtone
 * re-prepares the player on each call, vibrates unless the ringer is silent, takes audio focus and
 * starts sound only in normal ringer mode outside a phone call. stopRingtone2 undoes all of that
 * and clears the SettingsContentObserver running flag.
 */
package app.util;

import util.AppLogger;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.audio.SettingsContentObserver;

public class CallRingtonePlayer implements AudioManager.OnAudioFocusChangeListener {
    private static CallRingtonePlayer instance = null;

    private static Vibrator vibrator;
    private static MediaPlayer player;

    private CallRingtonePlayer() {
    }

    /**
     * Setup failures are logged, not thrown. Because instance is assigned first, later calls
     * return it without running the setup again.
     */
    public static CallRingtonePlayer getInstance() {
        try {
            if (instance == null) {
                instance = new CallRingtonePlayer();
                player = new MediaPlayer();
                AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getSystemService(Context.AUDIO_SERVICE);
                // When the ring volume is 0, looping is not set here. playRingtone
                // still sets looping later.
                player.setAudioStreamType(AudioManager.STREAM_RING);
                if (audioManager.getStreamVolume(AudioManager.STREAM_RING) != 0) {
                    player.setLooping(true);
                }
                if (vibrator == null) {
                    vibrator = (Vibrator) DoorAppController.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                }
            }
        } catch (Exception ex) {
            AppLogger.error(ex);
        }
        return instance;
    }

    public synchronized void playRingtone() {
        try {
            if (player != null) {
                // A player still sounding from an earlier ring is stopped first, which also
                // cancels vibration and abandons focus before they are taken again below.
                if (player.isPlaying()) {
                    stopRingtone2();
                    AppLogger.info("CallRingtoneWrapper", "play ringtone stop");
                }

                // Timing in milliseconds: wait 0, buzz 100, pause 1000, then alternate 1000 on and
                // 1000 off. Repeat index 3 loops the alternating on and off steps.
                long[] pattern = new long[]{0, 100, 1000, 1000, 1000, 1000, 1000};
                AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getSystemService(Context.AUDIO_SERVICE);
                // Vibration runs in both vibrate and normal modes; only silent mode skips it.
                if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                    vibrator.vibrate(pattern, 3,
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build());
                }
                // reset puts the player back in its idle state, which setDataSource needs after an
                // earlier prepare, start or stop.
                player.reset();
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                player.setDataSource(DoorAppController.getInstance(), notification);
                player.prepare();
                player.setLooping(true);

                AudioManager.OnAudioFocusChangeListener afChangeListener = this;
                // The result of the focus request is not checked, so playback goes ahead either
                // way.
                audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                switch (audioManager.getRingerMode()) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        AppLogger.debug("MyApp", "Normal mode");
                        // Sound starts only outside an active phone call. In vibrate or silent
                        // mode the prepared player is left unstarted, so only the vibration, if
                        // any, signals the call.
                        if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                            player.start();
                        }
                        break;
                    case AudioManager.RINGER_MODE_VIBRATE:
                        AppLogger.debug("MyApp", "Vibrate mode");
                        break;

                    case AudioManager.RINGER_MODE_SILENT:
                        AppLogger.debug("MyApp", "Silent mode");
                        break;
                }

            }
        } catch (Exception ex) {
            AppLogger.error(ex);
            // Retries playback after any failure; if the player isn't prepared, that failure
            // is logged as well.
            try {
                player.start();
            } catch (IllegalStateException e) {
                AppLogger.error(e);
            }
        }
    }

    public void stopRingtone2() {
        AppLogger.info("CallRingtoneWrapper", "stopRingtone()");

        if (player != null) {
            // stop leaves the player in the stopped state, and the next playRingtone resets it
            // before reuse.
            player.stop();
            AppLogger.info("CallRingtoneWrapper", "stopping Ringtone()");
        }

        if (vibrator != null) {
            vibrator.cancel();
        }

        AudioManager audioManager = (AudioManager) DoorAppController.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(this);

        // Clears the shared flag in SettingsContentObserver on every stop, whether or not anything
        // was playing.
        SettingsContentObserver.setServiceRunning(false);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus changes are only logged; losing focus does not stop the ringtone or the vibration.
        AppLogger.verbose("Tagg", "focus -> " + focusChange);
    }
}
