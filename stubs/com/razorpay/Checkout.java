// Stands in for com.razorpay.Checkout of the Razorpay checkout SDK (not served): the payment gateway cannot be
// reached from here, so every payment ends unpaid: open() answers the activity (a PaymentResultWithDataListener)
// with onPaymentError on the main thread, and nothing is charged.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 2;

    private String keyId;

    public void setKeyID(String keyId) { this.keyId = keyId; }

    public void open(Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultWithDataListener)) {
            throw new IllegalArgumentException("the activity must implement PaymentResultWithDataListener");
        }
        PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
        PaymentData data = new PaymentData(options.optString("order_id", null), null);
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onPaymentError(NETWORK_ERROR, "Payment gateway not reachable; nothing was charged", data));
    }
}
