// Stands in for the app's Razorpay checkout helper, which hands a hybrid page's payment options to
// the Razorpay SDK (not served here; see com.razorpay.Checkout). The gateway cannot be reached from
// here, so every payment ends unpaid: the callback is told onPaymentError on the main thread and
// nothing is charged.
package com.app.nobrokerhood.utilities;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.razorpay.Checkout;
import com.razorpay.PaymentData;

import org.json.JSONException;
import org.json.JSONObject;

public final class RazorPayHelper {

    public interface PaymentCallback {
        void onPaymentError(int code, String description, PaymentData paymentData);

        void onPaymentSuccess(String paymentId, PaymentData paymentData);
    }

    private RazorPayHelper() {
    }

    /** options: the checkout options as JSON (order_id, amount...). */
    public static void startPayment(Activity activity, String options, PaymentCallback callback) {
        String orderId = null;
        try {
            orderId = new JSONObject(options).optString("order_id", null);
        } catch (JSONException | NullPointerException ignored) {
            // Unreadable options: the payment fails all the same.
        }
        PaymentData data = new PaymentData(orderId, null);
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onPaymentError(Checkout.NETWORK_ERROR, "Payment gateway not reachable; nothing was charged", data));
    }
}
