/*
 * Rings the approval alert through one shared MediaPlayer and keeps the chosen volume level in the
 * preferences. setLevel stores a level, rings once at it as a preview, and posts a stop 3 seconds
 * later on the main-thread handler. setRingerEnabled rings for real, honouring the user's on/off
 * switch, and stopRingtone or restoreVolume end whatever is playing. The synchronized ring and
 * stop share the player field, and each ring first stops the old player, so at most one player
 * exists at a time.
 */
package app.session;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.nobrokerhood.app.DoorAppController;

import prefs.PrefsManager;
import util.AppLogger;

/**
 * Rings the approval alert and keeps its volume level ("low", "medium" or "high", stored in the
 * preferences). The ringtone is the one the user picked ("ringtone_uri"), else the device's
 * default; the user's "ringtone_enabled" switch turns ringing off.
 */
public final class AlertVolumeManager {

    /** Shown while a new level is previewed. */
    public interface DialogCallback {
        /**
         * Runs on the thread that called setLevel, before the preview starts ringing.
         */
        void showDialog();

        /**
         * Runs on the main thread once the preview's delayed stop fires, unless restoreVolume
         * cancelled that stop first.
         */
        void hideDialog();
    }

    private static final String TAG = "AlertVolumeManager";
    /**
     * Package-private; getRingtoneLevel reads it and setLevel writes it in lower case.
     */
    static final String PREF_LEVEL = "ringtone_level";
    private static final String DEFAULT_LEVEL = "medium";
    /**
     * Delay in milliseconds between the start of a preview and its posted stop.
     */
    private static final long PREVIEW_MS = 3000L;

    private static final AlertVolumeManager INSTANCE = new AlertVolumeManager();

    /**
     * Bound to the main looper, so the preview's delayed stop runs on the main thread whichever
     * thread called setLevel.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The playing player or null; it is set only after start succeeds and is cleared by stop.
     */
    private MediaPlayer player;

    private AlertVolumeManager() {
    }

    public static AlertVolumeManager getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        // Uses the application context, so no screen is held by the player.
        return DoorAppController.getSharedInstance().getApplicationContext();
    }

    // ---- level ----

    public String getRingtoneLevel() {
        String level = PrefsManager.getInstance().getString(context(), PREF_LEVEL, DEFAULT_LEVEL);
        // A stored empty string also falls back to "medium"; any other value is returned as
        // stored.
        return TextUtils.isEmpty(level) ? DEFAULT_LEVEL : level;
    }

    /**
     * These three getters are aliases and all return the stored level.
     */
    public String getRingtone() {
        return getRingtoneLevel();
    }

    public String getVolume() {
        return getRingtoneLevel();
    }

    public String getVolumeLevel() {
        return getRingtoneLevel();
    }

    /**
     * Maps a level to a MediaPlayer gain: "low" gives 0.3, "medium" gives 0.6, and anything else
     * gives 1.0, including "high", unknown text or null.
     */
    static float volumeOf(String level) {
        if ("low".equalsIgnoreCase(level)) return 0.3f;
        if ("medium".equalsIgnoreCase(level)) return 0.6f;
        return 1.0f;
    }

    /** Stores the level and rings briefly at it; the callback's dialog shows during the preview. */
    public void setLevel(String level, DialogCallback callback) {
        // A null or empty level changes nothing: nothing is stored, no dialog is shown and nothing
        // rings.
        if (TextUtils.isEmpty(level)) return;
        // Stored in lower case, so "HIGH" is saved as "high".
        PrefsManager.getInstance().putString(context(), PREF_LEVEL, level.toLowerCase());
        if (callback != null) callback.showDialog();
        // A preview skips the ringtone_enabled check, so it plays even when ringing is switched
        // off, and it does not loop.
        ring(false, true);
        handler.postDelayed(() -> {
            stop();
            if (callback != null) callback.hideDialog();
        }, PREVIEW_MS);
    }

    public void setVolume(String level, DialogCallback callback) {
        setLevel(level, callback);
    }

    public void setVolumeLevel(String level, DialogCallback callback) {
        setLevel(level, callback);
    }

    /** Ends a preview that is still ringing when the settings screen is left. */
    public void restoreVolume(String reason) {
        AppLogger.debug(TAG, "restoreVolume: " + reason);
        // Clears every pending preview stop, so no hideDialog call follows for a preview cut short
        // here.
        handler.removeCallbacksAndMessages(null);
        stop();
    }

    // ---- ringing ----

    /** Starts the approval alert; with repeat it rings until {@link #stopRingtone} is called. */
    public void setRingerEnabled(boolean repeat) {
        // With repeat the player loops; the ringtone_enabled switch, true when unset, can stop it
        // from ringing at all.
        ring(repeat, false);
    }

    public void stopRingtone(String reason) {
        AppLogger.debug(TAG, "stopRingtone: " + reason);
        stop();
    }

    public void log(String message) {
        AppLogger.debug(TAG, message);
    }

    public void logMessage(String message) {
        log(message);
    }

    private Uri ringtoneUri() {
        // A stored string is parsed as it is; with none stored, the device default is used, which
        // can be null.
        String stored = PrefsManager.getInstance().getString(context(), "ringtone_uri", "");
        if (!TextUtils.isEmpty(stored)) return Uri.parse(stored);
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    }

    private synchronized void ring(boolean repeat, boolean preview) {
        // Releases any earlier player before a new one is built.
        stop();
        if (!preview && !PrefsManager.getInstance().getBoolean(context(), "ringtone_enabled", true)) {
            return;
        }
        Uri uri = ringtoneUri();
        // With no URI, nothing rings and player stays null.
        if (uri == null) return;
        MediaPlayer mp = null;
        try {
            mp = new MediaPlayer();
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mp.setDataSource(context(), uri);
            // The level is read at ring time; for example "low" sets both channels to 0.3.
            float volume = volumeOf(getRingtoneLevel());
            mp.setVolume(volume, volume);
            mp.setLooping(repeat);
            // A playback that does not loop ends here and is released; a looping one only stops
            // through stop().
            mp.setOnCompletionListener(done -> stop());
            // Prepares synchronously, blocking the caller until the source is ready; failures fall
            // to the catch.
            mp.prepare();
            mp.start();
            // Assigned only after a successful start, so after an exception player stays null.
            player = mp;
        } catch (Exception e) {
            // Frees a player that was created but failed during setup or start.
            if (mp != null) mp.release();
            AppLogger.error(e);
        }
    }

    private synchronized void stop() {
        if (player == null) return;
        try {
            // isPlaying can throw in some player states; the catch lets release still run.
            if (player.isPlaying()) player.stop();
        } catch (IllegalStateException ignored) {
            // already released
        }
        player.release();
        player = null;
    }
}
