/*
 * Handles the sign-up account check. A status other than 1 counts as a new user: for country code
 * 91 the user is asked for call permission and then goes to Truecaller verification or the
 * fallback task; other codes use the fallback task at once. Status 1 shows an already-exists
 * alert.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.UserNameResponse;

import util.AppHelper;
import util.AppLogger;

/**
 * Checks during sign-up whether an account already exists for the entered phone number.
 */
class SignUpUserNameCallback implements ResponseListener<UserNameResponse> {
    final SignUpActivity activity;
    final String phone;

    SignUpUserNameCallback(SignUpActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(UserNameResponse response) {
        if (response.getSts() != 1) {
            AppHelper.getInstance2().logEvent("SignUp_NewUser", "SignUp_NewUser");
            // The code is compared as a string, ignoring case, against "91" from the country
            // picker's current selection.
            if (!SignUpActivity.getCountryCodePicker(activity).getSelectedCountryCode().equalsIgnoreCase("91")) {
                SignUpActivity.getFallbackTask(activity).run();
            } else {
                AppHelper.checkCallPermissions(
                        activity,
                        new EmailPermissionAllowRunnable(this),
                        new EmailPermissionNotNowRunnable(this)
                );
            }
        } else {
            AppHelper.getInstance2().logEvent("SignUp_ExistingUser", "SignUp_ExistingUser");
            AppHelper.getInstance2().showUniqueAlert("Account with this number already exists.", activity);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Errors are only logged; nothing is shown to the user and no retry starts here.
        AppLogger.error("SignUpActivity", error.getLocalizedMessage());
    }
}
