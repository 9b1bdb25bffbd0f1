/*
 * Asks the user to let the app run without battery optimisation, and records in preferences how
 * often the prompt has been shown. Each onCreateView call raises the stored show count by one and
 * marks the prompt as shown. The dialog cannot be cancelled, so it closes only through allow or
 * deny. Allow opens the system request screen for this package; deny closes the dialog and logs an
 * event.
 */
package com.app.nobrokerhood.fragments;

import prefs.PrefsManager;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;

import java.util.HashMap;

public class BatteryOptimizationDialogFragment extends SuperDialogFragment implements View.OnClickListener {

    private View view;
    private TextView allowTextView, denyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_dialog_battery_optimization, container, false);
        allowTextView = view.findViewById(R.id.tv_allow);
        allowTextView.setOnClickListener(this);
        denyTextView = view.findViewById(R.id.tv_deny);
        denyTextView.setOnClickListener(this);
        setCancelable(false);

        // The count starts at 0 when the preference is missing, so the first display stores 1. It
        // rises again whenever the view is recreated.
        int showCount = PrefsManager.getInstance().getInt(DoorAppController.getInstance(), "prefBatteryShowCount", 0);
        PrefsManager.getInstance().putInt(DoorAppController.getInstance(), "prefBatteryShowCount", showCount + 1);
        PrefsManager.getInstance().putBoolean(DoorAppController.getInstance(), "prefShowBatteryOptimize", true);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_allow:
                try {

                    String packageName = getActivity().getPackageName();

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    // The system action expects a "package:" URI that names this app.
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);

                    dismiss();


                    // The event is logged only after startActivity returns without throwing.
                    DoorUtilities.getInstance2().logEventWithExtras("battery", "battery_optimize_allow", new HashMap<>());
                } catch (Exception e) {
                    // If starting the request screen fails, for example because no activity
                    // handles the intent, the dialog closes and prefHideHomeBattery is set.
                    AppLogger.e(e);
                    dismiss();
                    PrefsManager.getInstance().putBoolean(DoorAppController.getInstance(), "prefHideHomeBattery", true);
                }
                break;
            case R.id.tv_deny:
                dismiss();
                DoorUtilities.getInstance2().logEventWithExtras("battery", "battery_optimize_deny", new HashMap<>());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full width and content height; the window keeps its default background.
            dialog.getWindow().setLayout(width, height);
        }
    }
}
