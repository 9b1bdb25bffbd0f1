/*
 * Shows a loading dialog that cannot be cancelled and has no title. Its label comes from the
 * "TITLE" argument and falls back to "loading..." when that key is absent. The framework calls
 * onCreateDialog first, then onCreateView inflates the layout, then onActivityCreated finds the
 * container and label in that view. onActivityCreated also widens the container to the display
 * width and sets the label. show falls back to a commit that tolerates state loss when the normal
 * show throws IllegalStateException.
 */
package com.app.nobrokerhood.maintenance.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.nobrokerhood.R;

import util.AppLogger;

/**
 * A dialog that shows a loading label, uses custom layout
 */

public class LoadingDialogFragment extends DialogFragment {

    private RelativeLayout containerLayout;
    private TextView titleView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView returned the inflated root;
        // getArguments() below must be set, or getString throws NullPointerException.
        containerLayout = (RelativeLayout) getView().findViewById(R.id.loading_container);
        titleView = (TextView) getView().findViewById(R.id.title);
        containerLayout.setMinimumWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());

        String title = getArguments().getString("TITLE", "loading...");
        titleView.setText(title);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.loading_dailog, container, false);

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // requestFeature has to run before the window's content is set, which is why it happens
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            AppLogger.logException(e);
            // Reached when showing throws IllegalStateException, for example after the host saved
            // its state; the fragment is still added so the dialog appears.
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }
}
