/*
 * Response shape with TransactionDetails as data plus sts and msg.
 */
package com.app.nobrokerhood.models;

public class MarkPaidResponse {

    private TransactionDetails data;
    private int sts;
    private String msg;


    /**
     * The only constructor sets sts and msg; data stays null until setData is called, and there is
     * no no-argument form.
     */
    public MarkPaidResponse(int sts, String msg) {
        this.sts = sts;
        this.msg = msg;
    }

    public TransactionDetails getData() {
        return data;
    }

    public void setData(TransactionDetails data) {
        this.data = data;
    }

    public int getSts() {
        return sts;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
