/*
 * Runs as a started service that keeps an active media session with remote volume handling, so
 * volume key presses reach its volume provider, which stops the call ringtone. setServiceRunning
 * starts or stops the service from the application context. The session is created in onCreate and
 * released in onDestroy.
 */
package com.app.nobrokerhood.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.Nullable;
import androidx.media.VolumeProviderCompat;

import com.app.nobrokerhood.app.DoorAppController;

import util.AppLogger;
import app.util.CallRingtonePlayer;

public class SettingsContentObserver extends Service {
    private MediaSessionCompat mediaSession;

    /**
     * Both branches target this service class, and any exception thrown while starting or stopping
     * it is logged rather than passed to the caller.
     */
    public static void setServiceRunning(boolean shouldRun) {
        try {
            if (shouldRun) {
                Intent i1 = new Intent(DoorAppController.getInstance(), SettingsContentObserver.class);
                DoorAppController.getInstance().startService(i1);
            } else {
                Intent i1 = new Intent(DoorAppController.getInstance(), SettingsContentObserver.class);
                DoorAppController.getInstance().stopService(i1);
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only used in started form.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Create a MediaSessionCompat
        mediaSession = new MediaSessionCompat(this, "PlayerService");

        // Asks for media button and transport control events to be delivered to this session.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Set an initial playing state
        PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING,
                        0, 0)
                .build();
        // Reports the playing state set up just above, with position 0 and speed 0.
        mediaSession.setPlaybackState(state);
        // Relative control means onAdjustVolume gets only a direction for each key press; the
        // maximum of 100 and level of 50 never change because setCurrentVolume is never called.
        VolumeProviderCompat myVolumeProvider =
                new VolumeProviderCompat(VolumeProviderCompat.VOLUME_CONTROL_RELATIVE, 100 /*max volume*/, 50 /*initial volume level*/) {

                    @Override
                    public void onAdjustVolume(int direction) {
                        AppLogger.log("SettingsContentObserver", "direction : " + direction);
                        // Every direction, up or down, stops the ringtone.
                        CallRingtonePlayer.getInstance().stopRingtone2();
                    }
                };
        // Remote playback sends volume key adjustments to the provider instead of changing a
        // system stream.
        mediaSession.setPlaybackToRemote(myVolumeProvider);
        mediaSession.setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the session when the service stops.
        mediaSession.release();
    }
}
