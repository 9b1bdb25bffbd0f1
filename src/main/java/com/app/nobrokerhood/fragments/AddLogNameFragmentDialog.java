/*
 * Collects a name for a call-log contact whose phone is already known, and writes that name back
 * onto the contact. onCreateView inflates the layout, binds the views and listeners, then reads
 * the contact from the arguments and locks the phone field to its first number. Tapping add
 * validates both fields, then sets the contact's name and dismisses. On any dismissal, each
 * CallLogFragment in the host activity is told through its OnDismissListener, so it can react to
 * the changed contact.
 */
package com.app.nobrokerhood.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.BaseMediaActivity;
import com.app.nobrokerhood.models.Contact;

import java.util.HashMap;
import java.util.List;

import app.util.DoorUtilities;
import app.util.PhonePrefixWatcher;

public class AddLogNameFragmentDialog extends SuperDialogFragment implements View.OnClickListener {

    private View rootView;

    private TextView cancelTextView, addTextView;

    private EditText nameEditText, phoneEditText;

    private Contact contact;

    private String name = "", phone = "";

    /**
     * Must run after initViews because it writes into phoneEditText. Only the first phone in the
     * list is used, cut to its last 10 characters: "001234567890" (12 chars) becomes substring(2)
     * = "1234567890", and shorter numbers are kept whole. The field is then disabled and made
     * unfocusable so the number cannot be edited.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("bundleItem")) {
            contact = bundle.getParcelable("bundleItem");
            if (contact.getPhoneList() != null && contact.getPhoneList().size() > 0 && contact.getPhoneList().get(0) != null) {
                String phoneNo = contact.getPhoneList().get(0);
                if(phoneNo.length() >= 10){
                    phoneNo = phoneNo.substring(phoneNo.length() -10);
                }
                phoneEditText.setText(phoneNo);
                phoneEditText.setEnabled(false);
                phoneEditText.setFocusable(false);
            }
        }
    }

    private void initClickListener() {
        addTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
    }

    private void initViews() {
        cancelTextView = rootView.findViewById(R.id.tv_cancel);
        addTextView = rootView.findViewById(R.id.tv_add);
        nameEditText = rootView.findViewById(R.id.et_name);
        phoneEditText = rootView.findViewById(R.id.et_phone);
        phoneEditText.addTextChangedListener(new PhonePrefixWatcher(phoneEditText));
    }

    // Checking input fields validation
    private boolean isInputFieldsValid() {

        // The trimmed values are kept in the name and phone fields so onClick can reuse the
        // validated name.
        name = nameEditText.getText().toString().trim();
        phone = phoneEditText.getText().toString().trim();

        if (!DoorUtilities.hasText(name)) {
            nameEditText.setError("Name is not valid");
            return false;
        } else if (!DoorUtilities.hasText(phone) || phone.length()<10) {
            phoneEditText.setError("Phone is not valid");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_add:

                HashMap<String, String> map = new HashMap<>();
                // The event is logged on every tap of add, before validation and whether or not it
                // passes.
                DoorUtilities.getInstance2().logEventWithExtras("InviteGuest", "AddGuestName-callLogs", map);

                boolean _isInputFieldsValid = isInputFieldsValid();
                if (_isInputFieldsValid) {
                    // The contact from the arguments is changed in place. The dialog only closes
                    // when validation passes; otherwise it stays open with the field error shown.
                    contact.setName(name);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done right after the dialog is built.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_add_log_name, container, false);
        initViews();
        initClickListener();
        getBundleData();
        return rootView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Assumes the host is a BaseMediaActivity and that every CallLogFragment can be cast to
        // OnDismissListener. These listeners run before the superclass handles the dismissal.
        List<Fragment> fragments = ((BaseMediaActivity) getActivity()).getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CallLogFragment) {
                    OnDismissListener onDismiss = (OnDismissListener) fragment;
                    onDismiss.onDismiss(dialog);
                }
            }
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Full screen width and content height. The transparent window background leaves only
            // the inflated layout's own drawing visible.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
