/*
 * Records a voice note from the microphone into an AAC file for a reply screen, showing a blinking
 * indicator and an mm:ss timer while it runs. startRecording checks permissions, sets armed and
 * plays a short beep. Only when the beep finishes does it create the file, start the MediaRecorder
 * and start the one-second timer. stopRecording can come from the user, from the timer at 120
 * seconds, or from a beep that ends after a stop. It releases the recorder and hides the UI, and
 * when at least one second was counted it passes a FileProvider URI of the file to the activity.
 */
package app.util;

import util.AppHelper;

import util.AppLogger;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.activities.ChatActivity;
import com.app.nobrokerhood.activities.ForumDetailOrReplyActivity;
import com.app.nobrokerhood.utilities.RichEditText;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VoiceRecorder {

    private static final String TAG = "t7.b";

    /**
     * Non-null only between the beep's completion and stopRecording.
     */
    private MediaRecorder recorder = null;
    private File outputFile = null;
    // set when a recording is requested, cleared by stopRecording()
    private boolean armed = false;
    private Activity activity;
    private TextView timerText;
    private ImageView recordIndicator;
    private EditText messageInput;
    // true once the MediaRecorder has been started
    private boolean recording;
    private Handler timerHandler;
    private Runnable timerTask;
    /**
     * Seconds counted by the timer, where -1 means no tick yet. It is static, so every
     * VoiceRecorder shares one count.
     */
    private static int elapsedSeconds = -1;

    public VoiceRecorder(Activity activity, TextView timerText, ImageView recordIndicator, RichEditText messageInput) {
        this.activity = activity;
        this.timerText = timerText;
        this.recordIndicator = recordIndicator;
        this.messageInput = messageInput;
    }

    /**
     * Only minutes and seconds are printed, and hours and days are dropped. For example, 125 gives
     * 2 minutes and 5 seconds, shown as "02:05".
     */
    private static String formatDuration(long duration) {
        int days = (int) TimeUnit.SECONDS.toDays(duration);
        long hours = TimeUnit.SECONDS.toHours(duration) -
                TimeUnit.DAYS.toHours(days);
        long minutes = TimeUnit.SECONDS.toMinutes(duration) -
                TimeUnit.DAYS.toMinutes(days) -
                TimeUnit.HOURS.toMinutes(hours);
        long seconds = TimeUnit.SECONDS.toSeconds(duration) -
                TimeUnit.DAYS.toSeconds(days) -
                TimeUnit.HOURS.toSeconds(hours) -
                TimeUnit.MINUTES.toSeconds(minutes);

        return ((minutes < 10) ? "0" + minutes : (minutes)) + ":" +
                ((seconds < 10) ? "0" + (seconds) : (seconds));
    }

    private void restartTimer() {
        try {
            if (timerHandler != null) {
                // Drops ticks still queued on a previous handler, so an old loop stops counting.
                timerHandler.removeCallbacksAndMessages(null);
            }
            timerHandler = new Handler();
            timerTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        // A tick that arrives after stopRecording has cleared armed or recording
                        // does nothing and is not reposted.
                        if (armed && recording) {
                            elapsedSeconds++;
                            // The first tick moves -1 to 0, which switches the UI to recording
                            // mode and shows "00:00".
                            if (elapsedSeconds == 0) {
                                applyRecordingUi(true);
                            }
                            timerText.setText(formatDuration(elapsedSeconds));
                            // The next tick is posted before the limit check, so the stopRecording
                            // call just below can remove it and end the loop.
                            timerHandler.postDelayed(this, 1000);
                            // At 120, two minutes after the first tick, the recording ends and is
                            // delivered like a manual stop, since the count is above zero.
                            if (elapsedSeconds == 120) {
                                stopRecording();
                                AppHelper.getInstance2().showErrorToast("Recording cannot be more that 2 mins", activity);
                            }
                            AppLogger.debug(TAG, "audioRecording run: elapsedTime " + elapsedSeconds);
                        }
                    } catch (Exception e) {
                        AppLogger.error(e);
                    }
                }
            };
        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }


    private void applyRecordingUi(boolean isRecording) {
        try {
            if (isRecording) {
                timerText.setVisibility(View.VISIBLE);
                recordIndicator.setVisibility(View.VISIBLE);
                messageInput.setHint("");
                Animation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(500);
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(Animation.INFINITE);
                recordIndicator.startAnimation(animation);
            } else {
                recordIndicator.setAlpha(1.0f);
                recordIndicator.clearAnimation();
                recordIndicator.setVisibility(View.GONE);
                timerText.setAlpha(1.0f);
                timerText.setVisibility(View.GONE);
                messageInput.setHint(activity.getString(R.string.reply_to_message));
            }
        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }

    public void startRecording() {
        try {
            // From API 33 on, READ_MEDIA_AUDIO and RECORD_AUDIO are checked and requested
            // together. 2207 is the request code the activity gets back.
            if (Build.VERSION.SDK_INT >= 33) {
                // activity must be a BaseMediaActivity for the casts here and below. When a
                // permission is missing, the request is made and the method returns without
                // recording.
                if (!((BaseMediaActivity) activity).checkPermission(Manifest.permission.READ_MEDIA_AUDIO)
                        || !((BaseMediaActivity) activity).checkPermission(Manifest.permission.RECORD_AUDIO)) {
                    ((BaseMediaActivity) activity).requestPermission(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO}, 2207);
                    return;
                }
            } else {
                if (!AppHelper.hasAudioAndStoragePermissions(activity)) {
                    AppHelper.requestAudioStoragePermissions((BaseMediaActivity) activity, 2207);
                    return;
                }
            }
            // armed is set before the beep, so a stopRecording during the beep is seen in
            // onCompletion, which then aborts instead of starting the recorder.
            armed = true;
            MediaPlayer startTone = MediaPlayer.create(activity, R.raw.system_instant_beep);
            startTone.setVolume(.03f, .03f);
            startTone.start();
            startTone.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        startTone.release();
                        if (!armed) {
                            stopRecording();
                            return;
                        }
                        File outputDir = activity.getExternalFilesDir("Audio");
                        // When external storage gives no directory, nothing is started and no
                        // error is shown.
                        if (outputDir != null) {
                            outputDir.mkdirs();
                            outputFile = new File(outputDir, "recording_" + System.currentTimeMillis() + ".aac");
                            AppLogger.debug(TAG, "audioRecording start: " + outputFile);
                            restartTimer();
                            recorder = new MediaRecorder();
                            // MediaRecorder needs source, output format, encoder and file set in
                            // this order before prepare and start.
                            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                            recorder.setOutputFile(outputFile.toString());
                            recorder.prepare();
                            recorder.start();
                            // recording becomes true only after start succeeds, which lets
                            // stopRecording call stop only on a started recorder.
                            recording = true;
                            // A zero delay runs the first tick at once, so the timer shows 00:00
                            // as recording begins.
                            timerHandler.postDelayed(timerTask, 0);
                            if (armed) {
                                AppHelper.getInstance2().showToast("Recording started", activity);
                            }
                        }
                    } catch (Exception ex) {
                        AppLogger.error(ex);
                    }
                }
            });
        } catch (
                Exception ex) {
            AppLogger.error(ex);
        }
    }

    public void stopRecording() {
        try {
            armed = false;
            try {
                if (recorder != null && recording) {
                    // stop and release sit in separate try blocks, so release still runs when stop
                    // throws, as MediaRecorder.stop can when almost no audio was captured.
                    recorder.stop();
                }
            } catch (Exception ex) {
                AppLogger.error(ex);
            }
            try {
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                }
            } catch (Exception ex) {
                AppLogger.error(ex);
            }
            recorder = null;
            recording = false;
            if (timerHandler != null && timerTask != null) {
                timerHandler.removeCallbacks(timerTask);
                timerHandler.removeCallbacksAndMessages(null);
                timerHandler = null;
                timerTask = null;
            }
            applyRecordingUi(false);
            // A stop within the first second leaves the count at 0, and a stop before the recorder
            // started leaves -1; both return without delivering the file.
            if (elapsedSeconds <= 0) {
                elapsedSeconds = -1;
                return;
            }
            elapsedSeconds = -1;

            // The file is handed over after a 10 ms delay, and outputFile is read when the
            // runnable runs.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLogger.debug(TAG, "audioRecording stopped: " + outputFile);
                    AppHelper.getInstance2().showToast("Recording completed", activity);
                    Uri fileProviderUri;
                    fileProviderUri = FileProvider.getUriForFile(activity, "com.app.nobrokerhood.provider", outputFile);
                    AppLogger.debug(TAG, "audioRecording stopped fileProviderUri: " + fileProviderUri);
                    // Only ChatActivity and ForumDetailOrReplyActivity receive the URI; for any
                    // other activity nothing is delivered.
                    if (activity instanceof ChatActivity) {
                        ((ChatActivity) activity).handleAudioResult(fileProviderUri);
                    } else if (activity instanceof ForumDetailOrReplyActivity) {
                        ((ForumDetailOrReplyActivity) activity).handleAudioResult(fileProviderUri);
                    }
                }
            }, 10);
        } catch (Exception ex) {
            AppLogger.error(ex);
        }
    }
}
