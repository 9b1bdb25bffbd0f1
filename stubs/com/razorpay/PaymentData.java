// Stands in for com.razorpay.PaymentData of the Razorpay checkout SDK (not served): what a payment result carries.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    private final String orderId;
    private final String paymentId;

    public PaymentData(String orderId, String paymentId) {
        this.orderId = orderId;
        this.paymentId = paymentId;
    }

    public String getOrderId() { return orderId; }

    public String getPaymentId() { return paymentId; }

    public JSONObject getData() {
        JSONObject o = new JSONObject();
        try {
            o.put("razorpay_order_id", orderId);
            o.put("razorpay_payment_id", paymentId);
        } catch (org.json.JSONException ignored) {
            // keys are fixed strings: cannot fail
        }
        return o;
    }
}
