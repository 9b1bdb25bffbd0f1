/*
 * Routes the sign-in account check by its status. Status 1 means an existing account; anything
 * else opens sign-up with the phone and the selected country name code. Existing accounts with a
 * non-91 country code run the timeout task. With 91, the user is asked for call permission, which
 * leads to Truecaller verification or, if declined, the same timeout task.
 */
package com.app.nobrokerhood.activities;

import network.ResponseListener;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.app.nobrokerhood.models.TruecallerUser;
import com.app.nobrokerhood.models.UserNameResponse;

import util.AppHelper;
import util.AppLogger;

class UserNameCheckCallback implements ResponseListener<UserNameResponse> {
    final SignInActivity activity;
    final String phone;

    UserNameCheckCallback(SignInActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(UserNameResponse response) {
        // Any status other than 1, including 0, is treated as a new user.
        boolean newUser = response.getSts() == 1 ? false : true;
        TruecallerUser user = response.getData();
        if (newUser) {
            AppHelper.getInstance2().logEvent("SignIn_NewUser", "SignIn_NewUser");
            activity.startActivity(
                    new Intent(activity, SignUpActivity.class)
                            .putExtra("phone_number", phone)
                            .putExtra("country_code", SignInActivity.getCountryCodePicker(activity).getSelectedCountryNameCode())
            );
        } else if (!SignInActivity.getCountryCodePicker(activity).getSelectedCountryCode().equalsIgnoreCase("91")) {
            SignInActivity.getTimeoutRunnable(activity).run();
        } else {
            // The existing-user event is logged only on this 91 path.
            AppHelper.getInstance2().logEvent("SignIn_ExistingUser", "SignIn_ExistingUser");
            AppHelper.checkCallPermissions(activity,
                    new TruecallerVerifyRunnable(this, user),
                    new PermissionNotNowRunnable(this)
            );
        }
    }

    @Override
    public void onError(VolleyError error) {
        AppLogger.error("SignInActivity", error.getLocalizedMessage());
    }
}
