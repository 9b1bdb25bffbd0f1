/*
 * Shows a modal progress dialog with one line of message text that cannot be dismissed by Back or
 * outside touches; the message may be set before or after the dialog is created.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nobrokerhood.R;

public class LoadingDialog extends Dialog {

    private String message = "loading...";

    public LoadingDialog(Context context) {
        super(context);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A window feature must be requested before content is set, and setContentView only runs
        // later in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public LoadingDialog(Context context, String message) {
        this(context);
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;

        // This lookup is null until onCreate inflates the layout, so an early call only stores the
        // message and onCreate displays it.
        TextView messageView = (TextView) findViewById(R.id.text);

        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_progress_layout);

        RelativeLayout container = (RelativeLayout) findViewById(R.id.containerProgress);
        TextView messageView = (TextView) findViewById(R.id.text);

        // The minimum width is set to the display width so the dialog stretches across the screen.
        container.setMinimumWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth());

        messageView.setText(message);
    }
}
