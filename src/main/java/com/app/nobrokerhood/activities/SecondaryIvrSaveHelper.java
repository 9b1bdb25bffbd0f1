/*
 * Applies a successful secondary IVR update to the session apartment and the activity's secondary
 * row.
 */
package com.app.nobrokerhood.activities;

import app.session.SessionManager;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.fragments.SaveUserDataHelper;

import app.util.DoorUtilities;

class SecondaryIvrSaveHelper implements SaveUserDataHelper {
    final SecondaryIvrResponseHandler handler;

    SecondaryIvrSaveHelper(SecondaryIvrResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void codeToExecute() {
        if (SessionManager.INSTANCE.getApartment() != null) {
            // Every "+91 " substring is removed before storing, so "+91 12345" is kept as "12345".
            // Numbers with other codes are stored as sent.
            SessionManager.INSTANCE.getApartment().setSecondaryIntercom(handler.phone.replace("+91 ", ""));
        }
        // An empty phone matches the saved secondary number and marks a deletion; on that path
        // onIvrDeleteResult has already hidden the row, so only a toast is shown. A new number
        // redraws the row, which needs the activity's selectedApartment.
        if (handler.phone.equals(MobileIntercomActivity.getSavedSecondaryPhone(handler.activity))) {
            DoorUtilities.getInstance2().showUniqueToast(handler.activity.getString(R.string.ivr_saved_successfully), handler.activity);

        } else {
            MobileIntercomActivity.applySecondaryIvr(handler.activity, handler.phone);
            DoorUtilities.getInstance2().showUniqueToast(handler.activity.getString(R.string.ivr_number_changed_successfully), handler.activity);
        }
    }
}
