/*
 * Handles the server reply to a primary IVR update, carrying the activity and the phone that was
 * posted. An sts of 1 passes DoorUtilities.saveUserData a PrimaryIvrSaveHelper built from this
 * handler, which reads both fields. Any other status shows the server message if it is non-empty.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import util.AppLogger;
import app.util.DoorUtilities;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.Response;

class PrimaryIvrResponseHandler implements ResponseListener<Response> {
    final MobileIntercomActivity activity;
    final String phone;

    PrimaryIvrResponseHandler(MobileIntercomActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void onSuccess(Response response) {
        try {
            if (response.getSts() == 1) {
                DoorUtilities.getInstance2().saveUserData(activity, new PrimaryIvrSaveHelper(this));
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
