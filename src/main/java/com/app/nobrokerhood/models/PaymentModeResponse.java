/*
 * Response carrying sts, msg and a Data payload that wraps a list of Transaction.PaymentMode
 * entries. All three outer fields and the inner list have plain getters and setters.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class PaymentModeResponse {
    private int sts;

    private String msg;

    private PaymentModeResponse.Data data;

    public int getSts() {
        return sts;
    }

    public String getMsg() {
        return msg;
    }

    public PaymentModeResponse.Data getData() {
        return data;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(PaymentModeResponse.Data data) {
        this.data = data;
    }

    /**
     * Static nested wrapper, so it can be built without a PaymentModeResponse instance.
     */
    public static class Data {
        /**
         * Holds Transaction.PaymentMode, a different type from
         * PaymentGatewayListResponse.PaymentMode.
         */
        private List<Transaction.PaymentMode> paymentMode;

        public List<Transaction.PaymentMode> getPaymentMode() {
            return paymentMode;
        }

        public void setPaymentMode(List<Transaction.PaymentMode> paymentMode) {
            this.paymentMode = paymentMode;
        }
    }
}
