/*
 * Builds an alert dialog whose only content is a phone-type text field. Validation runs in a click
 * listener fitted to the Add button once the dialog is shown, so a bad number keeps the dialog
 * open. The added flag then decides whether onDismiss tells the intercom screen that nothing was
 * added.
 */
package com.app.nobrokerhood.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.app.nobrokerhood.activities.MobileIntercomActivity;

import app.util.DoorUtilities;

/**
 * Asks for a secondary intercom (IVR) number for the flat (arguments "ApartmentId", "society_id"); a valid number is
 * handed to the intercom screen, which saves it. Closing without one tells the screen nothing was added.
 */
public class FragmentDialogueAddSecondaryIVR extends SuperDialogFragment {
    /**
     * Set just before dismiss, because dismiss runs onDismiss, which would otherwise report that
     * nothing was added.
     */
    private boolean added;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText phoneInput = new EditText(requireContext());
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint("Secondary number");
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("Add secondary number for IVR")
                .setView(phoneInput)
                .setPositiveButton("Add", null)
                .setNegativeButton("Cancel", (d, which) -> d.dismiss())
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String phone = phoneInput.getText().toString().trim();
            // Needs a parsed number and at least 6 digits once non-digits are stripped: "98-12"
            // leaves 4 digits and is refused.
            if (DoorUtilities.getInstance2().parsePhoneNumber(phone) == null || phone.replaceAll("\\D", "").length() < 6) {
                phoneInput.setError("Enter a valid number");
                return;
            }
            added = true;
            if (getActivity() instanceof MobileIntercomActivity) {
                ((MobileIntercomActivity) getActivity()).onSecondaryIvrResult(true, phone, phone, null);
            }
            dialog.dismiss();
        }));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancel, back or a tap outside all end here without a number; a host other than
        // MobileIntercomActivity hears nothing.
        if (!added && getActivity() instanceof MobileIntercomActivity) {
            ((MobileIntercomActivity) getActivity()).onSecondaryIvrResult(false, null, null, null);
        }
    }
}
