/*
 * Response with a status code, a message and a TransactionDetails payload.
 */
package com.app.nobrokerhood.models;

public class PaymentSuccessResponse {
    private int sts;

    private String msg;

    private TransactionDetails data;

    public int getSts() {
        return sts;
    }

    /**
     * A missing message comes back as an empty string, so callers never receive null from this
     * getter.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public TransactionDetails getData() {
        return data;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(TransactionDetails data) {
        this.data = data;
    }
}
