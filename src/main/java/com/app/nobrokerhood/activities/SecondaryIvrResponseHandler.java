/*
 * Handles the server reply to a secondary IVR update, carrying the activity and the posted phone.
 * An sts of 1 passes DoorUtilities.saveUserData a SecondaryIvrSaveHelper built from this handler.
 * Any other status shows a non-empty server message, and exceptions are logged.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import util.AppLogger;
import app.util.DoorUtilities;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.Response;

class SecondaryIvrResponseHandler implements ResponseListener<Response> {
    final MobileIntercomActivity activity;
    final String phone;

    SecondaryIvrResponseHandler(MobileIntercomActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void onSuccess(Response response) {
        try {
            if (response.getSts() == 1) {
                DoorUtilities.getInstance2().saveUserData(activity, new SecondaryIvrSaveHelper(this));
            } else if(response.getMsg()!=null && response.getMsg().length()>0) {
                DoorUtilities.getInstance2().showUniqueAlert(response.getMsg(), activity);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }
}
