// Stands in for com.truecaller.android.sdk.TruecallerSDK, the Truecaller caller-ID sign-in SDK (not served): the
// Truecaller app and service are never available here, so every request fails and the app falls back to its OTP
// sign-in. Callbacks come on the main thread, as from the real SDK.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.truecaller.android.sdk.clients.VerificationCallback;

public class TruecallerSDK {
    private static final TruecallerSDK INSTANCE = new TruecallerSDK();
    private static final String UNAVAILABLE = "Truecaller is not available on this device";
    private TruecallerSdkScope scope;

    public static void init(TruecallerSdkScope scope) { INSTANCE.scope = scope; }

    public static TruecallerSDK getInstance() { return INSTANCE; }

    /** Whether the Truecaller app can share a profile: never, here. */
    public boolean isUsable() { return false; }

    public void getUserProfile(Activity activity) {
        TruecallerSdkScope s = scope;
        if (s == null) throw new IllegalStateException("TruecallerSDK.init was not called");
        post(() -> s.callback.onFailureProfileShared(new TrueError(TrueError.ERROR_TYPE_TRUECALLER_NOT_INSTALLED)));
    }

    /** No profile request was made, so no result belongs to it. */
    public boolean onActivityResultObtained(Activity activity, int requestCode, int resultCode, Intent data) { return false; }

    public void requestVerification(String countryIso, String phoneNumber, VerificationCallback callback, Activity activity) {
        post(() -> callback.onRequestFailure(VerificationCallback.TYPE_MISSED_CALL_INITIATED,
                new TrueException(TrueException.TYPE_UNAVAILABLE, UNAVAILABLE)));
    }

    public void verifyMissedCall(TrueProfile profile, VerificationCallback callback) {
        post(() -> callback.onRequestFailure(VerificationCallback.TYPE_VERIFICATION_COMPLETE,
                new TrueException(TrueException.TYPE_UNAVAILABLE, UNAVAILABLE)));
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
