/*
 * Runs when the user declines the call permission at sign-in: it logs that choice and then runs
 * the sign-in activity's timeout task straight away.
 */
package com.app.nobrokerhood.activities;

import util.AppHelper;

class PermissionNotNowRunnable implements Runnable {
    final UserNameCheckCallback callback;

    PermissionNotNowRunnable(UserNameCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppHelper.getInstance2().logEvent("SignIn_PermissionNotNow", "SignIn_PermissionNotNow");
        SignInActivity.getTimeoutRunnable(callback.activity).run();

    }
}
