/*
 * Asks the user to confirm switching to an apartment, showing its apartment and society names. In
 * onCreateView, the apartment is resolved from the arguments read by getBundle: by apartmentId
 * first, then by societyId, then by the session's current society. Continue dismisses the dialog
 * and passes a label plus the society id to one destination. With a HomeActivity host, that is the
 * registered listener when switchSocietyFromIhood is set, and handleDeepLink otherwise. With a
 * ProfileComposeActivity host, it is onApartmentChosen. Not now only dismisses.
 */
package com.app.nobrokerhood.fragments;

import app.session.SessionManager;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.AppHelper;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.activities.HomeActivity;
import com.app.nobrokerhood.features.profile.ProfileComposeActivity;
import com.app.nobrokerhood.models.ResidentApartment;

public class ChangeSocietyDialog extends SuperDialogFragment implements  View.OnClickListener{
    private View rootView;
    private TextView notNowTextView, continueTextView, societyNameTextView;
    private String societyId, apartmentId;
    private ResidentApartment residentApartment;
    /**
     * Read from the arguments; in a HomeActivity host it chooses between the listener and
     * handleDeepLink.
     */
    private Boolean switchSocietyFromIhood = false;

    public void setChangeSocietyDialogClickListener(OnDialogButtonClickListener listener){
        this.listener = listener;
    }
    /**
     * Optional callback, used only on the HomeActivity path with switchSocietyFromIhood set; a
     * null listener makes that path do nothing.
     */
    private OnDialogButtonClickListener listener = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_society_dialog, container, false);
        societyNameTextView = rootView.findViewById(R.id.tv_societyName);

        // The arguments must be read before the lookup below, which depends on them.
        getBundle();

        if(apartmentId != null) {
            residentApartment = AppHelper.getInstance().findApartment(getContext(), apartmentId);
        } else if(societyId != null) {
            residentApartment = AppHelper.getInstance().findApartmentForSociety(getContext(), societyId);
        } else {
            residentApartment = AppHelper.getInstance().findApartmentForSociety(getContext(), SessionManager.apiClientHolder.getSocietyId());
        }

        // When no apartment is found, the name text keeps its inflated value and Continue only
        // dismisses.
        if(residentApartment != null) {
            String displayText = "";
            displayText += residentApartment.getApartment().getName() + ", " + residentApartment.getSociety().getName();
            societyNameTextView.setText(displayText);
        }

        notNowTextView = rootView.findViewById(R.id.tv_notNow);
        continueTextView = rootView.findViewById(R.id.tv_continue);
        notNowTextView.setOnClickListener(this);
        continueTextView.setOnClickListener(this);
        return rootView;
    }

    /**
     * Copies societyId, apartmentId and switchSocietyFromIhood from the arguments when each key is
     * present; absent keys leave the fields null or false.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if(bundle.containsKey("societyId")) {
                societyId = getArguments().getString("societyId");
            }
            if(bundle.containsKey("apartmentId")) {
                apartmentId = getArguments().getString("apartmentId");
            }if(bundle.containsKey("switchSocietyFromIhood")) {
                switchSocietyFromIhood = getArguments().getBoolean("switchSocietyFromIhood", false);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog=super.onCreateDialog(savedInstanceState);
        // The title feature has to be removed before content is attached to the window, which is
        // why it is done while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window to full width with content height once the dialog has
        // started.
        Dialog dialog=getDialog();
        if (dialog!=null){
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notNow:
                dismiss();
                break;
            case R.id.tv_continue:
                // The dialog is dismissed before the host is called.
                dismiss();
                if(getActivity() != null && getActivity() instanceof HomeActivity && residentApartment != null) {
                    if(switchSocietyFromIhood){
                        if(listener!=null){
                            // Commercial societies leave out the area: apartment "A-101", area
                            // "North" and society "Lake View" give "A-101, Lake View" instead of
                            // "A-101, North, Lake View".
                            if(AppHelper.isCommercialSociety(residentApartment)){
                                listener.onButtonClick(residentApartment.getApartment().getName() + ", " + residentApartment.getSociety().getName(),residentApartment.getSociety().getId());
                            }else {
                                listener.onButtonClick(residentApartment.getApartment().getName() + ", " + residentApartment.getArea().getName() + ", " + residentApartment.getSociety().getName(),residentApartment.getSociety().getId());
                            }

                        }
                    }else {
                        if(AppHelper.isCommercialSociety(residentApartment)){
                            ((HomeActivity)getActivity()).handleDeepLink(residentApartment.getApartment().getName() + ", " + residentApartment.getSociety().getName(), residentApartment.getSociety().getId());
                        }else  {
                            ((HomeActivity)getActivity()).handleDeepLink(residentApartment.getApartment().getName() + ", " + residentApartment.getArea().getName() + ", " + residentApartment.getSociety().getName(), residentApartment.getSociety().getId());
                        }
                    }

                } else if(getActivity() != null && getActivity() instanceof ProfileComposeActivity) {
                    if(residentApartment!=null){
                        if(AppHelper.isCommercialSociety(residentApartment)){
                            ((ProfileComposeActivity)getActivity()).onApartmentChosen(residentApartment.getApartment().getName() + ", " + residentApartment.getSociety().getName(), residentApartment.getSociety().getId());
                        }else {
                            ((ProfileComposeActivity)getActivity()).onApartmentChosen(residentApartment.getApartment().getName() + ", " + residentApartment.getArea().getName() + ", " + residentApartment.getSociety().getName(), residentApartment.getSociety().getId());

                        }
                    }
                }
                break;
        }
    }


    /**
     * Receives the display label and the society id when Continue is pressed.
     */
    public interface OnDialogButtonClickListener {
        void onButtonClick(String societyName, String societyId);
    }
}
