// Stands in for com.truecaller.android.sdk.TruecallerSDK, the Truecaller caller-ID sign-in SDK (not served): the
// Truecaller app and service are never available here: a profile request takes the path of a phone without the
// caller-ID app (onVerificationRequired, the app's own OTP sign-in), and every verification request fails.
// Callbacks come on the main thread, as from the real SDK.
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

    /** Whether the SDK can take a profile request: once it is set up (the answer is then "verification required"). */
    public boolean isUsable() { return scope != null; }

    public void getUserProfile(Activity activity) {
        TruecallerSdkScope s = scope;
        if (s == null) throw new IllegalStateException("TruecallerSDK.init was not called");
        post(() -> s.callback.onVerificationRequired(null));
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
