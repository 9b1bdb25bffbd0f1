package com.app.nobrokerhood.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.app.nobrokerhood.activities.MobileIntercomActivity;

/**
 * Asks whether to delete the flat's primary or secondary intercom (IVR) number (argument "ivrKind": "Primary" or
 * "Secondary"); on yes the intercom screen removes it.
 */
public class FragmentDialogDeleteSecondaryIVR extends SuperDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String ivrKind = getArguments() == null ? "Secondary" : getArguments().getString("ivrKind", "Secondary");
        return new AlertDialog.Builder(requireContext())
                .setTitle("Delete " + ivrKind + " number")
                .setMessage("Calls from the gate will no longer ring this " + ivrKind.toLowerCase() + " number. Delete it?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    if (getActivity() instanceof MobileIntercomActivity) {
                        ((MobileIntercomActivity) getActivity()).onIvrDeleteResult(true, ivrKind);
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
