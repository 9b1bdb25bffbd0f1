/*
 * Applies a successful primary IVR update. The session apartment gets the new intercom, then the
 * activity's primary row is redrawn through its static accessors.
 */
package com.app.nobrokerhood.activities;

import app.session.SessionManager;

import androidx.core.content.ContextCompat;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;

import app.util.DoorUtilities;

class PrimaryIvrSaveHelper implements SaveUserDataHelper {
    final PrimaryIvrResponseHandler handler;

    PrimaryIvrSaveHelper(PrimaryIvrResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void codeToExecute() {
        if (SessionManager.INSTANCE.getApartment() != null) {
            SessionManager.INSTANCE.getApartment().setIntercom(handler.phone);
        }
        // The posted phone equals the activity's saved primary number, which stays empty, only on
        // the deletion path. There the text goes blank so a tap opens the edit dialog again, and
        // the code label turns black.
        if (handler.phone.equals(MobileIntercomActivity.getSavedPrimaryPhone(handler.activity))) {
            MobileIntercomActivity.getPrimaryIvrText(handler.activity).setText(handler.phone);
            MobileIntercomActivity.getPrimaryCountryCodeText(handler.activity).setTextColor(ContextCompat.getColor(handler.activity.getBaseContext(), R.color.blackN));
            DoorUtilities.getInstance2().showUniqueToast(handler.activity.getString(R.string.ivr_saved_successfully), handler.activity);
        } else {
            // A new number shows its national part with an orange label, matching how onCreate
            // draws a stored number. Clearing focus leaves the field unselected after the update.
            MobileIntercomActivity.getPrimaryIvrText(handler.activity).setText(Long.valueOf(DoorUtilities.getInstance2().parsePhoneNumber(handler.phone).getNationalNumber()).toString());
            MobileIntercomActivity.getPrimaryCountryCodeText(handler.activity).setTextColor(ContextCompat.getColor(handler.activity.getBaseContext(), R.color.orange));
            MobileIntercomActivity.getPrimaryIvrText(handler.activity).clearFocus();
            DoorUtilities.getInstance2().showUniqueToast(handler.activity.getString(R.string.ivr_number_changed_successfully), handler.activity);
        }
    }
}
