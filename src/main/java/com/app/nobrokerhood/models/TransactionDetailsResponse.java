/*
 * Wraps a TransactionDetails payload with a message and an sts code.
 */
package com.app.nobrokerhood.models;

public class TransactionDetailsResponse {

    private TransactionDetails data;
    private String msg;
    private int sts;

    public TransactionDetails getData() {
        return data;
    }

    /**
     * Returns an empty string in place of null, so callers can use the message without a null
     * check.
     */
    public String getMsg() {
        String msg = this.msg;
        return msg == null ? "" : msg;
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
