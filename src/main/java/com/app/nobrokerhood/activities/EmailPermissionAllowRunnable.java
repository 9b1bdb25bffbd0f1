/*
 * Runs when the user allows the call permission during sign-up. It logs that choice, shows the
 * sign-up progress dialog, sets up Truecaller with the sign-up activity's callback and asks
 * Truecaller to verify the entered phone number.
 */
package com.app.nobrokerhood.activities;

import app.truecaller.TruecallerInitializer;
import util.AppHelper;

import com.truecaller.android.sdk.TruecallerSDK;

class EmailPermissionAllowRunnable implements Runnable {
    final SignUpUserNameCallback callback;

    EmailPermissionAllowRunnable(SignUpUserNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppHelper.getInstance2().logEvent("SignUp_Email_AllowPermission", "SignUp_Email_AllowPermission");
        SignUpActivity.getProgressDialog(callback.activity).show(callback.activity.getSupportFragmentManager(), "SignUpActivity");
        // Initialization runs first, and the verification request afterwards goes through the SDK
        // instance.
        TruecallerInitializer.INSTANCE
                .initialize(callback.activity, SignUpActivity.getTruecallerCallback(callback.activity));
        TruecallerSDK.getInstance()
                .requestVerification("IN", callback.phone, callback.activity.new TruecallerVerificationCallback(callback.phone), callback.activity);

    }
}
