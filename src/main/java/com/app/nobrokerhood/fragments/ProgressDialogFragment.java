/*
 * Shows a non-cancelable progress dialog with a message and tells an optional listener when it is
 * dismissed. The constructor stores a default "TITLE" argument, which onActivityCreated puts into
 * the layout's text view. show adds the fragment itself with a commit that tolerates state loss,
 * so it can be called late in the host's lifecycle.
 */
package com.app.nobrokerhood.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.nobrokerhood.R;

import util.AppLogger;

public class ProgressDialogFragment extends DialogFragment {

    private TextView textView;
    private RelativeLayout relativeLayout;

    private OnDialogDismissListener onDismissListener;

    public interface OnDialogDismissListener {
        void onDismiss();
    }


    public ProgressDialogFragment() {
        // Every instance starts with this title, so a caller wanting other text has to replace the
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Please wait...");
        setArguments(bundle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so getView() returns the inflated progress layout here.
        // The minimum width is set to the display width in pixels.
        relativeLayout = getView().findViewById(R.id.relativeProgress);
        textView = getView().findViewById(R.id.textview);
        relativeLayout.setMinimumWidth(getActivity().getWindowManager().getDefaultDisplay().getWidth());
        // The "loading..." fallback applies only when the arguments lack a "TITLE" key.
        String str = getArguments().getString("TITLE", "loading...");
        textView.setText(str);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Together these block closing by the back key and by touching outside, so the dialog goes
        // away only through dismiss.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A window feature must be requested before content is set, which is why it is done here
        // on the newly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_progressbar, container, false);
    }

    public void setOnDismissListener(OnDialogDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Adding is skipped when this instance is already added, so repeated show calls do not
            // add it twice. commitAllowingStateLoss avoids the exception a plain commit throws
            // after the host has saved its state.
            if(!isAdded()) {
                fragmentTransaction.add(this, tag);
                fragmentTransaction.commitAllowingStateLoss();
            }

        } catch(java.lang.IllegalStateException e){
            AppLogger.e(e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
