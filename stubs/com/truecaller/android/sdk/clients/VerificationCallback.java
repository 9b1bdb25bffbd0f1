// Stands in for com.truecaller.android.sdk.clients.VerificationCallback of the Truecaller SDK (not served).
package com.truecaller.android.sdk.clients;

import com.truecaller.android.sdk.TrueException;

public interface VerificationCallback {
    int TYPE_MISSED_CALL_INITIATED = 100;
    int TYPE_MISSED_CALL_RECEIVED = 101;
    int TYPE_OTP_INITIATED = 102;
    int TYPE_VERIFICATION_COMPLETE = 104;
    int TYPE_PROFILE_VERIFIED_BEFORE = 105;

    void onRequestSuccess(int requestCode, VerificationDataBundle extras);

    void onRequestFailure(int requestCode, TrueException e);
}
