/*
 * Runs when the user allows the call permission at sign-in. It logs the choice and sets up
 * Truecaller with the sign-in activity's callback. It then asks Truecaller to verify the phone and
 * hands the account data from the user-name check to the verification callback.
 */
package com.app.nobrokerhood.activities;

import app.truecaller.TruecallerInitializer;
import util.AppHelper;

import com.app.nobrokerhood.models.TruecallerUser;
import com.truecaller.android.sdk.TruecallerSDK;

class TruecallerVerifyRunnable implements Runnable {
    final UserNameCheckCallback callback;
    final TruecallerUser user;

    TruecallerVerifyRunnable(UserNameCheckCallback callback, TruecallerUser user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void run() {
        AppHelper.getInstance2().logEvent("SignIn_AllowPermission", "SignIn_AllowPermission");
        TruecallerInitializer.INSTANCE
                .initialize(callback.activity, SignInActivity.getTrueCallback(callback.activity));
        TruecallerSDK.getInstance()
                .requestVerification("IN", callback.phone, callback.activity.new TruecallerVerificationCallback(user, callback.phone), callback.activity);
    }
}
