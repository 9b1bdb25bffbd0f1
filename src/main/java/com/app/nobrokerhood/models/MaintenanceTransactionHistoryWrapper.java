/*
 * Response shape with a Transaction list as data plus msg and sts.
 */
package com.app.nobrokerhood.models;

import java.util.Collections;
import java.util.List;

public class MaintenanceTransactionHistoryWrapper {
    private List<Transaction> data;
    private String msg;
    private int sts;

    /**
     * Never returns null: a null data yields Collections.emptyList(), which is immutable, so
     * adding to the result throws UnsupportedOperationException.
     */
    public List<Transaction> getData() {
        if (data == null) {
            return Collections.emptyList();
        }
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(List<Transaction> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
