/*
 * Shows a dialog explaining why notifications are not reaching the user, and offers to open the
 * settings or to dismiss. onCreateView inflates the layout, logs an open event and reads the
 * "errorType" argument. It then calls initViews, which picks the message and button text for that
 * error type and wires both buttons to onClick. The allow button opens one of two settings
 * screens, chosen by whether the error is DND, then dismisses the dialog; the deny button only
 * dismisses it.
 */
package com.app.nobrokerhood.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.notifications.NotificationPermissionHelper;
import app.util.DoorUtilities;
import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;

public class NotificationDisabledDialogFragment extends SuperDialogFragment implements View.OnClickListener {
    /**
     * Stays NotificationsDisabled when no arguments bundle is given; onCreateView overwrites it,
     * with null if the bundle lacks the key.
     */
    String errorType = NotificationPermissionHelper.NotificationErrorType.NotificationsDisabled.name();
    private TextView denyTextView;
    private TextView allowTextView;
    private View rootview;

    private void initViews() {
        allowTextView = rootview.findViewById(R.id.allow_textview);
        TextView messageTextView = rootview.findViewById(R.id.textview_dndDisable);

        // Calling equalsIgnoreCase on the constant's name means a null errorType just yields
        // false; for DND the button and message switch to the settings wording.
        if (NotificationPermissionHelper.NotificationErrorType.DNDEnabled.name().equalsIgnoreCase(errorType)) {
            allowTextView.setText(R.string.open_settings);
            messageTextView.setText(R.string.open_setting_dnd_to_receive_incoming_call);

        }

        denyTextView = rootview.findViewById(R.id.deny_textview);
        TextView reasonTextView = rootview.findViewById(R.id.textview_error_reason);
        allowTextView.setOnClickListener(this);
        denyTextView.setOnClickListener(this);

        // NotificationsDisabled, and any value matching none of the branches, keeps the layout's
        // default reason text.
        if (errorType != null) {
            if (NotificationPermissionHelper.NotificationErrorType.SpecificChannelDisabled.name().equalsIgnoreCase(errorType)) {
                reasonTextView.setText(R.string.specific_channel_disabled);
            } else if (NotificationPermissionHelper.NotificationErrorType.PopupDisabled.name().equalsIgnoreCase(errorType)) {
                reasonTextView.setText(R.string.popup_disabled);
            } else if (NotificationPermissionHelper.NotificationErrorType.DNDEnabled.name().equalsIgnoreCase(errorType)) {
                reasonTextView.setText(R.string.dnd_disabled);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow_textview:

                // The cast in each branch throws unless the host activity is a BaseMediaActivity.
                if (NotificationPermissionHelper.NotificationErrorType.DNDEnabled.name().equalsIgnoreCase(errorType)) {

                    DoorUtilities.getInstance2().openNotificationSettings((BaseMediaActivity) getActivity());

                } else {
                    DoorUtilities.getInstance2().openNotificationSettings2((BaseMediaActivity) getActivity());

                }
                dismiss();
                break;
            case R.id.deny_textview:
                dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_notification_dialog, container, false);
        DoorUtilities.getInstance2().logEventName("open_notification_disable_dialogue");
        // This runs before initViews so that the text choices see the passed error type.
        if (getArguments() != null) {
            errorType = getArguments().getString("errorType");
        }

        // rootview must already be inflated, since initViews finds every view through it.
        initViews();
        return rootview;
    }
}
