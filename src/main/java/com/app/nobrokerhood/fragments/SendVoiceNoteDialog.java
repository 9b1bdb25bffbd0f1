/*
 * Records a voice note from the microphone into a temporary file under the app's private files
 * directory. When the user taps send, it wraps the file in an attachment model, starts its upload
 * and adds it to the voice list of the host screen. A three-value state field drives both the
 * recorder and the views: IDLE shows the mic prompt, STARTED records while a Handler ticks a
 * one-second stopwatch, and DONE offers send and reset. Each tap on the action button moves IDLE
 * to STARTED or STARTED to DONE and then calls validateViews, so the views follow the new state.
 * onDestroy cancels the ticker and releases the recorder.
 */
package com.app.nobrokerhood.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.PromotionBaseActivity;
import com.app.nobrokerhood.activities.CreateTicketActivity;
import com.app.nobrokerhood.activities.GatePassActivity;
import com.app.nobrokerhood.activities.TicketDetailsActivity;
import com.app.nobrokerhood.models.GatePassPhotoNVoiceModel;

import java.io.File;
import java.io.IOException;

import app.util.ApiUrls;
import util.AppHelper;
import util.AppLogger;
import app.util.AttachmentUploader;

public class SendVoiceNoteDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "SendVoiceNoteDialog";
    /**
     * Static, so the count and the running flag are shared by every instance of the dialog and
     * outlive it; onActivityCreated and resetRecorder set elapsedTime back to zero.
     */
    private static int elapsedTime = 0;
    /**
     * Set on each tick and cleared only by stopTimer; startTimerAndRecorder refuses to start while
     * it is true.
     */
    private static boolean isTimerRunning = false;
    ImageView closeBtn;
    ImageView resetBtn;
    /**
     * Starts at IDLE, so the first validateViews call shows the mic prompt.
     */
    RecordState currentState = RecordState.IDLE;
    ImageView actionIcon;
    TextView stopWatch;
    TextView titleText;
    ImageView actionSend;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * dialog, and ticks touch stopWatch on that thread.
     */
    Handler mHandler = new Handler();
    private String from;
    private MediaRecorder myAudioRecorder;
    /**
     * Stays null until startRecordingAudio creates a temp file; while it is null, send adds
     * nothing and uploads nothing.
     */
    private File outputFile = null;

    // Ticks the stopwatch once a second while recording
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The first tick is posted with zero delay, so the label reads formatDuration(1) right
            // after start and formatDuration(n + 1) after n seconds. The first tick that finds the
            // state is no longer STARTED stops the ticker instead of re-posting.
            if (RecordState.STARTED.equals(currentState)) {
                isTimerRunning = true;
                elapsedTime++;
                stopWatch.setText(AppHelper.formatDuration(elapsedTime));
                mHandler.postDelayed(this, 1000);
            } else {
                stopTimer();
            }
        }
    };

    /**
     * Does nothing when no file was recorded. Otherwise it starts the upload and appends the model
     * to the list of the host screen: ticket creation, then ticket details, and any other host is
     * cast to the gate pass screen. The host must also be a PromotionBaseActivity, or the cast for
     * the uploader throws.
     */
    private void addRecordingToList() {
        if (outputFile != null) {
            GatePassPhotoNVoiceModel photoNVoiceModel = new GatePassPhotoNVoiceModel();
            photoNVoiceModel.setFileType("audio_type");
            photoNVoiceModel.setUri(Uri.fromFile(outputFile));
            photoNVoiceModel.setFileType("audioAdapter");
            new AttachmentUploader((PromotionBaseActivity) getActivity(), ApiUrls.baseUrl + "api/v1/fileupload/add", photoNVoiceModel).upload();
            if (getActivity() instanceof CreateTicketActivity) {

                ((CreateTicketActivity) getActivity()).voiceItems.add(photoNVoiceModel);
                if (((CreateTicketActivity) getActivity()).audioAdapter != null) {
                    ((CreateTicketActivity) getActivity()).audioAdapter.notifyDataSetChanged();
                }
                // The 500 ms delay gives the list time to show the new item before the scroll view
                // jumps to the bottom.
                if (CreateTicketActivity.mainScrollView != null) {
                    CreateTicketActivity.mainScrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CreateTicketActivity.mainScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 500);
                }
            } else if (getActivity() instanceof TicketDetailsActivity) {

                ((TicketDetailsActivity) getActivity()).voiceNotes.add(photoNVoiceModel);
                // Shows the comments section when this is the first visible content, so the new
                // note can be seen.
                if (((TicketDetailsActivity) getActivity()).commentsLayout.getVisibility() == View.GONE) {
                    ((TicketDetailsActivity) getActivity()).commentsLayout.setVisibility(View.VISIBLE);
                }
                if (((TicketDetailsActivity) getActivity()).audioAdapter != null) {
                    ((TicketDetailsActivity) getActivity()).audioAdapter.notifyDataSetChanged();
                }
            } else {
                ((GatePassActivity) getActivity()).audioItems.add(photoNVoiceModel);
            }

        }
    }

    /**
     * Binds the views from the inflated layout and routes all four buttons to onClick. It then
     * zeroes the shared counter and lets validateViews paint the current state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        closeBtn = getView().findViewById(R.id.close_icon);
        resetBtn = getView().findViewById(R.id.reset_icon);
        actionIcon = getView().findViewById(R.id.action_btn);
        actionSend = getView().findViewById(R.id.action_send);
        stopWatch = getView().findViewById(R.id.recording_time_counter);
        titleText = getView().findViewById(R.id.recording_header);

        resetBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        actionSend.setOnClickListener(this);
        actionIcon.setOnClickListener(this);
        elapsedTime = 0;

        validateViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset only repaints the views and goes back to IDLE; the recorder was already
            // released when the state became DONE, and a new recording creates a new file.
            case R.id.reset_icon:
                resetRecorder();
                currentState = RecordState.IDLE;
                break;
            // Close only dismisses; onDestroy then stops the ticker and releases any recorder
            // still running.
            case R.id.close_icon:
                dismiss();
                break;
            case R.id.action_send:
                addRecordingToList();
                dismiss();
                break;
            case R.id.action_btn:
                // In DONE the action button is hidden, so taps arrive only in IDLE or STARTED. The
                // state becomes STARTED before the recorder starts because the first tick checks
                // it at once. If the start fails, startRecordingAudio sets the state back to IDLE,
                // and validateViews below repaints the idle prompt.
                if (RecordState.IDLE.equals(currentState)) {
                    currentState = RecordState.STARTED;
                    startTimerAndRecorder();
                    titleText.setText("Listening");
                    actionIcon.setImageResource(R.drawable.ic_black_pause);
                } else if (RecordState.STARTED.equals(currentState)) {
                    // Leaving STARTED also makes the next tick call stopTimer instead of
                    // re-posting.
                    currentState = RecordState.DONE;
                    stopRecordingAudio();
                }
                validateViews();
                break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The optional "from" argument is read once here; a missing key leaves the field null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("from")) {
                from = getArguments().getString("from");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.voice_note_modal, container);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Called on the dialog before DialogFragment sets its content, which requestFeature
        // requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Stops the ticker first so no tick runs after teardown, then releases the recorder if one
        // is still held.
        stopTimer();
        stopRecordingAudio();
        super.onDestroy();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Forwards the dismiss to the host when it listens for it, so the host can react whether
        // the dialog closed by send, close or back.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    /**
     * Only resets the views and the counter; it leaves the recorder and outputFile as they are.
     */
    void resetRecorder() {
        titleText.setText("Tap Mic when ready");
        actionIcon.setImageResource(R.drawable.ic_mic_black_24dp);
        actionIcon.setVisibility(View.VISIBLE);
        actionSend.setVisibility(View.GONE);
        resetBtn.setVisibility(View.GONE);
        elapsedTime = 0;
        stopWatch.setText("");
    }

    public void startRecordingAudio() {
        AppLogger.logInfo(TAG, "sendVoiceNote is called");
        // mkdir's result is ignored; an existing folder is fine, and a missing folder makes
        // createTempFile throw into the outer catch.
        final File f4 = new File(requireContext().getFilesDir(), "/audio/");
        f4.mkdir();

        try {
            // createTempFile adds a unique part to the name, so earlier recordings in the folder
            // are not overwritten.
            outputFile = File.createTempFile("recording", ".mp3", f4);


            AppLogger.logInfo(TAG, "outputFile.getAbsolutePath() " + outputFile.getAbsolutePath());

            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. Calling these out of order throws IllegalStateException.
            myAudioRecorder = new MediaRecorder();
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setOutputFile(outputFile.getAbsolutePath());
            try {
                myAudioRecorder.prepare();
                myAudioRecorder.start();
                // Ticks start only after start() succeeds; a failed prepare or start releases the
                // recorder and returns the state to IDLE.
                mHandler.postDelayed(runnable, 0);
            } catch (IllegalStateException | IOException e) {
                AppLogger.logError(e);
                myAudioRecorder.release();
                myAudioRecorder = null;
                currentState = RecordState.IDLE;
            }
        } catch (Exception e) {
            // Catches failures before prepare, such as the temp file or a setter failing, and
            // releases any recorder that was already built.
            AppLogger.logError(e);
            if (myAudioRecorder != null) {
                myAudioRecorder.release();
                myAudioRecorder = null;
            }
            currentState = RecordState.IDLE;
        }
    }

    /**
     * The static flag keeps a second start from being made while a ticker from an earlier start is
     * still running.
     */
    void startTimerAndRecorder() {
        if (!isTimerRunning) {
            startRecordingAudio();
        } else {
            AppLogger.logWarning(TAG, "Timer already seems to be running");
        }
    }

    public void stopRecordingAudio() {
        try {
            // Can be called more than once, from the STARTED to DONE tap and from onDestroy; once
            // the field is null, it does nothing.
            if (myAudioRecorder != null) {
                // stop() throws when no valid audio was captured, for example right after start;
                // the recorder is still released and the field cleared.
                try {
                    myAudioRecorder.stop();
                } finally {
                    myAudioRecorder.release();
                    myAudioRecorder = null;
                }
            }
            myAudioRecorder = null;
        } catch (Exception e) {
            AppLogger.logError(e);

        }
    }

    /**
     * Removing pending callbacks stops the ticker even when a tick is already queued.
     */
    void stopTimer() {
        mHandler.removeCallbacks(runnable);
        isTimerRunning = false;
        AppLogger.logDebug(TAG, "stopped runner");
    }

    /**
     * Only repaints the views and never starts or stops the recorder. IDLE delegates to
     * resetRecorder, so it also clears the counter and hides send and reset.
     */
    void validateViews() {
        switch (currentState) {
            case IDLE:
                resetRecorder();
                break;
            case STARTED:
                titleText.setText("Listening");
                actionIcon.setImageResource(R.drawable.ic_black_pause);
                break;
            case DONE:
                titleText.setText("Ready to send");
                actionIcon.setVisibility(View.GONE);
                actionSend.setVisibility(View.VISIBLE);
                resetBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Moves only forward, IDLE to STARTED to DONE, through the action button. Reset or a failed
     * start returns it to IDLE.
     */
    public enum RecordState {
        IDLE, STARTED, DONE
    }

}
