/*
 * Plays an audio clip whose URL arrives in the "issue_audio_url" extra, using a Media3 ExoPlayer
 * with a play/pause button, a seek bar in whole seconds and current and total time labels.
 * onCreate binds the title, close and stop views, builds and prepares the player, binds the
 * playback controls, then clicks the play button to start. A player listener shows a progress
 * dialog while buffering, hides it when ready and rewinds at the end. A Handler runnable refreshes
 * the seek bar and times every second while playing is true. Pausing the activity pauses playback,
 * and destroying it stops and releases the player.
 */
package com.app.nobrokerhood.activities;

import androidx.media3.common.Tracks;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.app.nobrokerhood.R;

import java.util.Formatter;
import java.util.Locale;

import app.session.SessionManager;
import util.AppHelper;
import util.AppLogger;

public class PlayIssueAudioActivity extends PromotionBaseActivity implements View.OnClickListener {
    private TextView titleView;
    private ExoPlayer player;
    private Handler handler;
    private SeekBar seekBar;
    private ImageView playButton, closeButton, stopButton;
    private TextView currentTimeView, durationView;
    /**
     * Tracks whether playback is wanted; the refresh runnable keeps going only while it is true.
     */
    private boolean playing = false;

    private Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            AppLogger.debug("PlayIssueAudioActivity", "onPlayerStateChanged: playWhenReady = "
                    + String.valueOf(playWhenReady) + " playbackState = " + playbackState);
            switch (playbackState) {
                // Ready dismisses the buffering dialog and refreshes the seek bar range and times,
                // which depend on the loaded media's duration.
                case Player.STATE_READY:
                    SessionManager.getInstance()
                            .hideProgress();
                    // Only marks playing when the player was asked to play, so reaching ready
                    // while paused keeps the play icon.
                    if (playWhenReady) {
                        setPlaying(true);
                    }

                    long pos = player.getCurrentPosition();

                    AppLogger.debug("PlayIssueAudioActivity", "ExoPlayer ready! "
                            + "pos: " + pos
                            + " max: " + formatTime((int) player.getDuration()));

                    updateProgressUi();
                    break;
                case Player.STATE_BUFFERING:
                    AppLogger.debug("PlayIssueAudioActivity", "Playback buffering!");
                    // The buffering dialog is shown only while playback is requested, not while
                    // paused.
                    if (playWhenReady) {
                        SessionManager.getInstance()
                                .showProgress(getSupportFragmentManager(), "PlayIssueAudioActivity", "buffering...");
                    }
                    break;
                // At the end the seek bar and flag are reset and the player rewound to 0, so the
                // next tap on play starts from the beginning.
                case Player.STATE_ENDED:
                    AppLogger.debug("PlayIssueAudioActivity", "Playback ended!");
                    seekBar.setProgress(0);
                    setPlaying(false);
                    player.seekTo(0L);
                    break;
                case Player.STATE_IDLE:
                    AppLogger.debug("PlayIssueAudioActivity", "ExoPlayer idle!");
                    break;
            }
        }

        // The remaining callbacks keep the default behaviour and only log.
        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            AppLogger.debug("PlayIssueAudioActivity", "onPlaybackError: " + error.getMessage());
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            Player.Listener.super.onTracksChanged(tracks);
            AppLogger.debug("PlayIssueAudioActivity", "onTracksChanged");
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
            AppLogger.debug("PlayIssueAudioActivity", "onLoadingChanged");
        }
    };

    /**
     * Must run after the player exists: setupSeekBar reads its duration, and the play button is
     * bound only here.
     */
    private void setupViews() {
        setupPlayButton();
        setupSeekBar();
        bindTimeViews();
    }

    private void setupPlayButton() {
        playButton = findViewById(R.id.play_pause_image);
        playButton.requestFocus();
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles using the tracked flag rather than asking the player for its state.
                setPlaying(!playing);
            }
        });
    }

    private void setupSeekBar() {
        seekBar = findViewById(R.id.seekbar);
        seekBar.requestFocus();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates made by the refresh runnable are ignored, so only user drags move
                // playback.
                if (!fromUser) {
                    return;
                }
                // Progress is in seconds and seekTo takes milliseconds, so dragging to 75 seeks to
                // 75000 ms.
                player.seekTo(progress * 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        seekBar.setMax(0);
        // Max is the duration in whole seconds; updateProgressUi recalculates it on every refresh
        // as the player reports its duration.
        seekBar.setMax((int) player.getDuration() / 1000);
    }

    private void bindTimeViews() {
        currentTimeView = findViewById(R.id.current_time_tv);
        durationView = findViewById(R.id.duration_time_tv);
    }

    private void setupTitle() {
        titleView.setText(getString(R.string.issue_details));
        closeButton.setColorFilter(ContextCompat.getColor(this, R.color.whiteColor), PorterDuff.Mode.SRC_IN);
    }


    /**
     * Builds and prepares the player for the given URI with playWhenReady set, attaches the
     * listener, then binds the controls that depend on the player.
     */
    private void startPlayer(Uri filePath) {
        player = new ExoPlayer.Builder(this).build();
        MediaItem mediaItem = MediaItem.fromUri(filePath);

        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);

        player.play();
        player.addListener(playerListener);
        player.prepare();
        player.setPlayWhenReady(true);

        setupViews();
    }

    /**
     * Central switch for playback: stores the flag, passes it to the player as playWhenReady,
     * refreshes the UI and swaps the button icon between play and pause.
     */
    private void setPlaying(boolean playing) {
        this.playing = playing;
        player.setPlayWhenReady(playing);
        updateProgressUi();

        if (!this.playing) {
            playButton.setImageResource(android.R.drawable.ic_media_play);
        } else {
            updateProgressUi();

            playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    /**
     * Writes the current position and duration at once, then posts a runnable that reposts itself
     * every 1000 ms while the player exists and playing is true, and stops reposting once either
     * fails.
     */
    private void updateProgressUi() {
        seekBar.setMax((int) player.getDuration() / 1000);
        currentTimeView.setText(formatTime((int) player.getCurrentPosition()));
        durationView.setText(formatTime((int) player.getDuration()));
        // The Handler is created on the first refresh, on the thread that calls this, so the
        // runnable updates views on that thread.
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(player != null && playing) {
                    seekBar.setMax((int) player.getDuration() / 1000);
                    int mCurrentPosition = (int) player.getCurrentPosition() / 1000; // In seconds

                    seekBar.setProgress(mCurrentPosition);
                    currentTimeView.setText(formatTime((int) player.getCurrentPosition()));
                    durationView.setText(formatTime((int) player.getDuration()));

                    // Repeat Runnable calling again after one second (getting current song progress)
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Turns milliseconds into minutes and seconds, adding hours only when nonzero: 65000 ms gives
     * "01:05", and 3725000 ms is 3725 s, that is 1 h, 2 min, 5 s, shown as "1:02:05".
     */
    private String formatTime(int timeMs) {
        StringBuilder formatBuilder;
        Formatter formatter;

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        // Minutes wrap at 60 because whole hours are shown separately.
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void initViews() {
        titleView = findViewById(R.id.title_tv);
        closeButton = findViewById(R.id.close_btn);
        stopButton = findViewById(R.id.stop_btn);
    }

    private void setupClickListeners() {
        closeButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
    }

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.play_issue_audio_activity;
    }

    @Override
    public String getActivityName() {
        return "PlayIssueAudioActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.getInstance2().setStatusBarColor2(PlayIssueAudioActivity.this, getResources().getColor(R.color.black_color));
        initViews();
        setupClickListeners();
        setupTitle();
        loadAudioFromIntent();
        // Starts playback by toggling playing from false to true; playButton is bound only inside
        // startPlayer, so this needs the audio URL extra to have been present.
        playButton.performClick();
    }


    private void loadAudioFromIntent() {
        Intent intent = getIntent();
        // Without the "issue_audio_url" extra no player is created.
        if (intent != null && intent.hasExtra("issue_audio_url")) {
            String audioUrl = intent.getStringExtra("issue_audio_url");
            startPlayer(Uri.parse(audioUrl));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            finish();
        }else if(v.getId() == R.id.stop_btn){
            // Stop halts playback before closing and slides the screen down; close only finishes,
            // leaving stop and release to onDestroy.
            stopPlayer();
            finish();
            overridePendingTransition(0, R.anim.slide_down);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops, then releases and clears the player, which also ends the refresh runnable through
        // its null check.
        stopPlayer();
        if (player != null) {
            player.release();
            player = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses whenever the activity leaves the foreground; clearing the flag also halts the
        // once-a-second refresh.
        setPlaying(false);

    }

}
