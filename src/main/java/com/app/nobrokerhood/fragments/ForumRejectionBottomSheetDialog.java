/*
 * Builds the rejection sheet in code rather than from a layout: a vertical column with a title, a
 * two-line reason field and a Reject button. The button's handler is the only path to the
 * listener. It trims the text and, for an empty reason or a missing listener, sets an error on the
 * field and keeps the sheet open; otherwise it reports the reason and closes the sheet.
 */
package com.app.nobrokerhood.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Asks an admin why a forum post is rejected; the reason typed is handed to the listener and the sheet closes. An
 * empty reason is not accepted.
 */
public class ForumRejectionBottomSheetDialog extends BottomSheetDialogFragment {

    public interface RejectionListener {
        void onReasonSubmitted(String reason);
    }

    /**
     * Set only by the one-argument constructor and kept in no bundle, so an instance made through
     * the empty constructor has no listener.
     */
    private RejectionListener listener;

    public ForumRejectionBottomSheetDialog() {
    }

    public ForumRejectionBottomSheetDialog(RejectionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout sheet = new LinearLayout(requireContext());
        sheet.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 this is 32, and the int cast drops any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        sheet.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText("Reason for rejecting this post");
        title.setTextSize(16);
        final EditText reasonInput = new EditText(requireContext());
        reasonInput.setHint("Reason");
        reasonInput.setMinLines(2);
        Button submit = new Button(requireContext());
        submit.setText("Reject");
        submit.setOnClickListener(v -> {
            // Trimming makes a reason of only spaces count as empty, and the trimmed text is what
            // the listener receives.
            String reason = reasonInput.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                reasonInput.setError("Enter a reason");
                return;
            }
            if (listener == null) {
                reasonInput.setError("Could not submit, please close and reopen");
                return;
            }
            listener.onReasonSubmitted(reason);
            // Closes the sheet only after the listener has been handed the reason.
            dismiss();
        });
        sheet.addView(title);
        sheet.addView(reasonInput);
        sheet.addView(submit);
        return sheet;
    }
}
