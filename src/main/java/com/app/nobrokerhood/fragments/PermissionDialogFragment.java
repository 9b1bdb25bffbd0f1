/*
 * Shows a permission-explanation dialog whose second button and texts are chosen from two argument
 * strings. onViewCreated reads the arguments, binds views and listeners, then labels the second
 * button by access type ("Settings" for denied, "Continue" for permission) and picks icon, header
 * and body by permission type. On click, the first button only dismisses. The second opens this
 * app's system details screen for "denied", or runs the PermissionTask given through
 * setPermissionHelper for "permission", and then dismisses.
 */
package com.app.nobrokerhood.fragments;

import listeners.PermissionTask;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.nobrokerhood.R;

import util.AppLogger;

public class PermissionDialogFragment extends SuperDialogFragment implements View.OnClickListener {

    TextView textViewContent, actionOneTextView, actionTwoTextView;
    TextView textViewHeader;
    ImageView imageViewIcon;
    String permissionType;
    String accessType;
    /**
     * Run by the second button when the access type is "permission". It is held only in this
     * field, so it is null unless setPermissionHelper was called on this instance, and in that
     * case the click just dismisses.
     */
    PermissionTask permissionHelper;

    public PermissionDialogFragment() {
    }

    /**
     * Both values stay null when no arguments were set. The comparisons below call
     * equalsIgnoreCase on the literal, so a null access type matches neither branch.
     */
    void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            accessType = bundle.getString("bundle_key");
            permissionType = bundle.getString("bundleTitleKey");
        }
    }

    void initListeners() {
        actionOneTextView.setOnClickListener(this);
        actionTwoTextView.setOnClickListener(this);
    }

    void initViews(View view) {
        textViewContent = (TextView) view.findViewById(R.id.textViewContent);
        textViewHeader = (TextView) view.findViewById(R.id.textViewHeader);
        imageViewIcon = (ImageView) view.findViewById(R.id.imageViewIcon);
        actionOneTextView = (TextView) view.findViewById(R.id.actionOneTextView);
        actionTwoTextView = (TextView) view.findViewById(R.id.actionTwoTextView);

    }

    @Override
    public void onClick(View view) {
        // A click on any view other than these two ids falls through without dismissing.
        switch (view.getId()) {
            case R.id.actionOneTextView:
                dismiss();
                break;
            case R.id.actionTwoTextView:
                // Matching ignores case, so "DENIED" also takes this branch.
                if ("denied".equalsIgnoreCase(accessType)) {
                    try {

                        // Opens the system app-details screen for the package named in the URI,
                        // where the user can grant the permission by hand. If starting it fails,
                        // for example when no activity handles the intent, the error is logged and
                        // the dialog still closes.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:com.app.nobrokerhood");
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        AppLogger.e(e);
                    }
                } else if ("permission".equalsIgnoreCase(accessType)) {
                    if (permissionHelper != null) {
                        permissionHelper.runTask();
                    }
                }
                // Runs for every access type, so the dialog closes after the task or settings
                // intent has been launched, and also when neither type matched.
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialogue_permission, container, false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full screen width, with height fitting its content.
            // This is done in onStart because the dialog's window exists by then.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because the button label and the texts chosen below depend on
        // accessType and permissionType.
        getBundleData();
        initViews(view);
        initListeners();

        // For any other access type the button keeps the text from the layout.
        if ("denied".equalsIgnoreCase(accessType)) {
            actionTwoTextView.setText("Settings");
        } else if ("permission".equalsIgnoreCase(accessType)) {
            actionTwoTextView.setText("Continue");
        }
        // A permission type that matches no case leaves the layout's default icon and texts.
        switch (permissionType) {
            case "permission_camera":
                imageViewIcon.setImageResource(R.drawable.ic_baseline_perm_media_24);
                textViewHeader.setText("Need permission to access Camera and Files");
                textViewContent.setText("CommunityApp needs storage and camera permission to share files.");
                break;
            // Write and gallery requests share the same storage-only wording.
            case "permission_write":
            case "permission_gallery":
                imageViewIcon.setImageResource(R.drawable.ic_baseline_perm_media_24);
                textViewHeader.setText("Need permission to access your files");
                textViewContent.setText("CommunityApp needs storage permission to share files.");
                break;

            case "permission_voice":
                imageViewIcon.setImageResource(R.drawable.ic_round_keyboard_voice_24);
                textViewHeader.setText("Need Permission to access Microphone and Files");
                textViewContent.setText("CommunityApp needs permission to access microphone");
                break;
            case "permission_phone_state":
                imageViewIcon.setImageResource(R.drawable.ic_contact_phone);
                textViewHeader.setText("Need phone state permission");
                textViewContent.setText("CommunityApp needs permission to access your phone sate.");

                break;

            case "permission_contacts":
                imageViewIcon.setImageResource(R.drawable.ic_contact_phone);
                textViewHeader.setText("Need permission to access your contacts");
                textViewContent.setText("CommunityApp needs permission to access your contacts.");

                break;
            case "permission_call":
                imageViewIcon.setImageResource(R.drawable.ic_call_outline);
                textViewHeader.setText("Need permission to make a call");
                textViewContent.setText("CommunityApp needs permission to initiate the call.");

                break;
        }
    }

    public void setPermissionHelper(PermissionTask permissionHelper) {
        this.permissionHelper = permissionHelper;
    }
}
