/*
 * Holds a class booking list response: a message, an sts status code and a list of
 * ClassBookingWrapper items. The list stays null until it is set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ClassBookingListingResponse {

    private String msg;
    private int sts;
    private List<ClassBookingWrapper> data;

    public List<ClassBookingWrapper> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(List<ClassBookingWrapper> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
