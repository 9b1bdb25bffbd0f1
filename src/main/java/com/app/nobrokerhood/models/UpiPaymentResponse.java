/*
 * Carries an sts code, a message and a TransactionDetails payload for a UPI payment result.
 */
package com.app.nobrokerhood.models;

public class UpiPaymentResponse {

    private TransactionDetails data;
    private String msg;
    private int sts;

    /**
     * Leaves data null until setData is called. msg may be null, because getMsg does not replace
     * it.
     */
    public UpiPaymentResponse(int sts, String msg) {
        this.sts = sts;
        this.msg = msg;
    }

    public TransactionDetails getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(TransactionDetails data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
