/*
 * Shows the stay_calm_dialog layout as a dialog fragment whose close button dismisses it.
 */
package com.app.nobrokerhood.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SuperDialogFragment;

public class DismissDialogFragment extends SuperDialogFragment  {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container itself.
        this.rootView = layoutInflater.inflate(R.layout.stay_calm_dialog,
                viewGroup, false);
        rootView.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this.rootView;
    }
}
