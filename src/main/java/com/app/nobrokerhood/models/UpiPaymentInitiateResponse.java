/*
 * Carries the reply to starting a UPI payment: an sts code, a message, and a Data payload that
 * holds a Transaction and a upiId.
 */
package com.app.nobrokerhood.models;

public class UpiPaymentInitiateResponse {

    private Data data;
    private String msg;
    private int sts;

    /**
     * Sets only sts and msg. There is no setter for data, so an instance built this way returns
     * null from getData.
     */
    public UpiPaymentInitiateResponse(int sts, String msg) {
        this.sts = sts;
        this.msg = msg;
    }


    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public static class Data {
        private Transaction transaction;
        private String upiId;

        public Transaction getTransaction() {
            return transaction;
        }

        public String getUpiId() {
            return upiId;
        }
    }
}
