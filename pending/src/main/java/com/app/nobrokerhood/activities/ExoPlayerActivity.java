package com.app.nobrokerhood.activities;

import media.PlaybackException;
import media.PlaybackParameters;
import media.Player;
import androidx.media3.common.MediaItem;
import media.MediaMetadata;
import media.Metadata;
import media.Timeline;
import media.TrackSelectionParameters;
import media.Tracks;
import media.VideoSize;
import media.PlayerSettings;
import media.PlayerEventHelper;
import captions.CueGroup;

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

/**
 * Full-screen player for a single video URL passed as an extra, with no playback controls and only
 * a close button.
 */
public class ExoPlayerActivity extends PromotionBaseActivity  implements Player.PlayerListener {
    PlayerView playerView;
    ExoPlayer player;
    String videoUrl;
    ImageView closeButton;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate sets the content view, or the
        // request fails.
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
        if (getIntent().hasExtra("video_url"))
            videoUrl = getIntent().getStringExtra("video_url");

        // The player is created even without a URL, so the lifecycle methods always have a player
        // to pause or release.
        startPlayback();
    }

    private void startPlayback() {
        initializePlayer();
        // Without a video_url extra the screen stays blank apart from the close button.
        if (videoUrl == null) return;
        Uri videoUri = Uri.parse(videoUrl);
        preparePlayer(videoUri);
    }

    Handler handler;
    Runnable pendingRunnable;

    /**
     * Sets the media, prepares and starts playback, and registers this activity for player events.
     */
    private void preparePlayer(Uri videoUri) {
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        player.play();
        player.setPlayWhenReady(true);
        // The listener is added after play() is called, so state changes from before this line are
        // not delivered here.
        player.addListener(this);
        player.prepare();
    }


    /**
     * Builds the intent this activity reads its video_url extra from.
     */
    public static Intent createIntent(Context context, String videoUrl) {
        Intent intent = new Intent(context, ExoPlayerActivity.class);
        intent.putExtra("video_url", videoUrl);
        return intent;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so this hook covers coming back from the background
        // and not first launch.
        resumePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing and clearing the field lets the null checks in pause and resume skip a
        // released player.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();

        // handler is only touched when pendingRunnable has been set, so a null handler is never
        // used here.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public String getActivityName() {
        return "ExoPlayerActivity";
    }

    private void initializePlayer() {
        // Creates the player only once; playerView must already be bound because it is attached
        // here.
        if (player == null) {
            // Create a player instance.
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            // Hides the built-in controls; the close button is the only control on screen.
            playerView.setUseController(false);
        }
    }

    /**
     * Called from onRestart; it sets play-when-ready and then calls pause(), so the video stays
     * paused.
     */
    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.pause();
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

    @Override
    public void onPlayerError(PlaybackException error) {
        PlayerEventHelper.onPlayerError(this, error);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        PlayerEventHelper.onRepeatModeChanged(this, repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        PlayerEventHelper.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        PlayerEventHelper.onPlayWhenReadyChanged(this, playWhenReady, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        PlayerEventHelper.onTimelineChanged(this, timeline, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {
        PlayerEventHelper.onMediaItemTransition(this, mediaItem, reason);
    }

    /**
     * The spinner shows while buffering and hides once ready; idle and ended states leave it as it
     * is.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        PlayerEventHelper.onPlaybackStateChanged(this, playbackState);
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
        PlayerEventHelper.onIsPlayingChanged(this, isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        PlayerEventHelper.onLoadingChanged(this, isLoading);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        PlayerEventHelper.onIsLoadingChanged(this, isLoading);
    }

    /**
     * Every event callback is forwarded to PlayerEventHelper along with this activity.
     */
    @Override
    public void onEvents(final Player player, Player.PlayerEvents events) {
        PlayerEventHelper.onEvents(this, player, events);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        PlayerEventHelper.onDeviceVolumeChanged(this, volume, muted);
    }

    @Override
    public void onVolumeChanged(float volume) {
        PlayerEventHelper.onVolumeChanged(this, volume);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        PlayerEventHelper.onTracksChanged(this, tracks);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        PlayerEventHelper.onTrackSelectionParametersChanged(this, parameters);
    }

    @Override
    public void onRenderedFirstFrame() {
        PlayerEventHelper.onRenderedFirstFrame(this);
    }

    @Override
    public void onAvailableCommandsChanged(Player.PlayerCommands plerCommands) {
        PlayerEventHelper.onAvailableCommandsChanged(this, plerCommands);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        PlayerEventHelper.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        PlayerEventHelper.onSurfaceSizeChanged(this, width, height);
    }


    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEventHelper.onVideoSizeChanged(this, videoSize);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        PlayerEventHelper.onMetadata(this, metadata);
    }

    @Override
    public void onDeviceInfoChanged(PlayerSettings deviceInfo) {
        PlayerEventHelper.onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onCueList(List cueList) {
        PlayerEventHelper.onCueList(this, cueList);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        PlayerEventHelper.onCues(this, cueGroup);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        PlayerEventHelper.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        PlayerEventHelper.onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        PlayerEventHelper.onPlaybackParametersChanged(this, playbackParameters);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        PlayerEventHelper.onAudioSessionIdChanged(this, audioSessionId);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        PlayerEventHelper.onPlayerStateChanged(this, playWhenReady, playbackState);
    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {
        PlayerEventHelper.onPlayerErrorChanged(this, error);

    }

}
