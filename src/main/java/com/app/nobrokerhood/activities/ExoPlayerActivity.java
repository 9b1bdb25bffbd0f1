/*
 * Plays one video full screen from the url passed in the "video_url" extra, using a Media3
 * ExoPlayer bound to a PlayerView with no playback controls. onCreate reads the url and calls
 * startPlayback, which builds the player once and prepares the media item. The lifecycle callbacks
 * share the single player field: onPause pauses it, onRestart resumes it, and onDestroy releases
 * it and clears the field, after which pause and resume do nothing. As the registered
 * Player.Listener, the activity shows the progress bar while buffering and hides it when ready.
 */
package com.app.nobrokerhood.activities;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.text.CueGroup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.app.nobrokerhood.R;

import java.util.List;

public class ExoPlayerActivity extends PromotionBaseActivity  implements Player.Listener {
    PlayerView playerView;
    /**
     * Created once by initializePlayer and cleared by releasePlayer; every use is null-checked
     * except in preparePlayer, which runs right after creation.
     */
    ExoPlayer player;
    String videoUrl;
    ImageView closeButton;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so it comes
        // ahead of super.onCreate; the full-screen flag then hides the status bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = findViewById(R.id.playerView);
        progressBar = findViewById(R.id.progress_bar);
        closeButton = this.findViewById(R.id.btn_close);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExoPlayerActivity.this.finish();
            }
        });
        // Without the extra, videoUrl stays null and startPlayback stops after creating the
        // player, so nothing plays.
        if (getIntent().hasExtra("video_url"))
            videoUrl = getIntent().getStringExtra("video_url");

        startPlayback();
    }

    private void startPlayback() {
        initializePlayer();
        if (videoUrl == null) return;
        Uri videoUri = Uri.parse(videoUrl);
        preparePlayer(videoUri);
    }

    Handler handler;
    Runnable pendingRunnable;

    /**
     * Sets the single media item, prepares it and asks to play as soon as enough is buffered;
     * registering the activity as listener lets playback state drive the progress bar.
     */
    private void preparePlayer(Uri videoUri) {
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        player.play();
        player.setPlayWhenReady(true);
        player.addListener(this);
        player.prepare();
    }


    /**
     * Builds the launch intent; onCreate reads the url back from the "video_url" extra.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        return intent;
    }

    /**
     * Runs when the activity returns after being stopped; the player kept its media and position,
     * so playback continues where it paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player; clearing the field turns the guarded pause and resume calls
        // into no-ops afterwards.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the player and its position, so onRestart can continue playback.
        pausePlayer();

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public String getActivityName() {
        return "ExoPlayerActivity";
    }

    private void initializePlayer() {
        // Guarded so repeated calls reuse the existing player instead of building a second one.
        if (player == null) {
            // Create a player instance.
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            // With controls turned off the view shows only the video; the close button finishes
            // the activity.
            playerView.setUseController(false);
        }
    }

    /**
     * Called from onRestart; it sets play-when-ready and then calls play(), so the video carries
     * on playing.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.play();
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.pause();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_exo_player;
    }

    /**
     * This and most callbacks below only call Player.Listener's default method;
     * onPlaybackStateChanged is the one that acts on the event.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only buffering and ready touch the spinner: it shows at the start and on any rebuffer
        // and hides once ready, while idle and ended leave it as it was.
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                break;
            case ExoPlayer.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case ExoPlayer.STATE_READY: {
                progressBar.setVisibility(View.GONE);
            }
            break;
            case ExoPlayer.STATE_ENDED:
                break;

            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    /**
     * Every event callback is also handed to Player.Listener's default implementation.
     */
    @Override
    public void onEvents(final Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands plerCommands) {
        Player.Listener.super.onAvailableCommandsChanged(plerCommands);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }


    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    /**
     * Left empty, so suppression changes are ignored.
     */
    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onCues(List<androidx.media3.common.text.Cue> cueList) {
        Player.Listener.super.onCues(cueList);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);

    }

    /** Opens the player on the video at url ("video_url"). */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_url", url);
        return intent;
    }
}
