/*
 * Plays a video from a URL passed in the launching intent, inside the layout this activity hands
 * to its base class. onCreate shows a buffering progress dialog first, then reads the URL, then
 * binds the VideoView with playback controls and starts it. The dialog is closed when the player
 * reports it is prepared, when playback fails, or when the activity is destroyed, whichever comes
 * first. Only the first of these closes it; the later calls do nothing.
 */
package com.app.nobrokerhood.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.nobrokerhood.R;

import util.AppLogger;

/**
 * Just Play Video url
 */
public class PlayVideoActivity extends PromotionBaseActivity {
    /**
     * Created once in onCreate and shared by the prepared, error and destroy paths that close it.
     */
    private ProgressDialog bufferingDialog;
    private VideoView videoView;
    /**
     * Left null when the intent carries no "video_url" extra.
     */
    private String videoUrl;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.activity_split_play_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBufferingDialog();
        readVideoUrlFromIntent();

        setupVideoPlayer();
    }

    @Override
    public String getActivityName() {
        return "PlayVideoActivity";
    }

    @Override
    protected void onDestroy() {
        dismissBufferingDialog();
        super.onDestroy();
    }

    private void readVideoUrlFromIntent() {
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("video_url"))
            this.videoUrl = intent.getStringExtra("video_url");
    }

    private void setupVideoPlayer() {
        videoView = (VideoView) findViewById(R.id.vVPlayVideo);

        videoView.setVideoPath(videoUrl);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        //Set MediaController to enable play, pause,
        //forward, etc options.
        videoView.setMediaController(mediaController);

        // Preparation runs asynchronously, so the buffering dialog stays up until this callback
        // fires.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                dismissBufferingDialog();
                AppLogger.debug("palyVideoView","Duration = " +
                        videoView.getDuration());
            }
        });

        videoView.start();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                AppLogger.info("palyVideoView","oncompleted");
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AppLogger.info("palyVideoView","onError");
                dismissBufferingDialog();
               // Returning false leaves the error unhandled here, so VideoView applies its own
               // default error handling.
               return false;
            }
        });
    }

    private void showBufferingDialog() {
        bufferingDialog = new ProgressDialog(PlayVideoActivity.this);
        bufferingDialog.setMessage("Buffering...");
        bufferingDialog.show();
    }

    private void dismissBufferingDialog() {
        try {
            // The isShowing check makes repeated calls from the prepared, error and destroy paths
            // harmless. Any exception from dismiss is logged instead of propagating.
            Dialog dialog = bufferingDialog;
            if (dialog != null && dialog.isShowing()) {
                bufferingDialog.dismiss();
            }
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }
}
