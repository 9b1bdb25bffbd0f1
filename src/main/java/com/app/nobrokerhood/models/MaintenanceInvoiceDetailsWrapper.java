/*
 * Response shape holding a single Invoice as data plus msg and sts, all set and read through plain
 * accessors, with data null until assigned.
 */
package com.app.nobrokerhood.models;

public class MaintenanceInvoiceDetailsWrapper {
    private Invoice data;
    private String msg;
    private int sts;

    public Invoice getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(Invoice data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
