/*
 * Runs when the user declines the call permission during sign-up: it logs that choice and then
 * runs the sign-up activity's fallback task directly on the calling thread.
 */
package com.app.nobrokerhood.activities;

import util.AppHelper;

class EmailPermissionNotNowRunnable implements Runnable {
    final SignUpUserNameCallback callback;

    EmailPermissionNotNowRunnable(SignUpUserNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppHelper.getInstance2().logEvent("SignUp_Email_PermissionNotNow", "SignUp_Email_PermissionNotNow");
        SignUpActivity.getFallbackTask(callback.activity).run();
    }
}
