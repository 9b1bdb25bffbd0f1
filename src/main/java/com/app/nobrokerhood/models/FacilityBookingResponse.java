/*
 * Wraps a booking reply as a status code sts, a message msg and a FacilityBookingWrapper payload;
 * it stores these values and interprets none of them.
 */
package com.app.nobrokerhood.models;

public class FacilityBookingResponse {
    private int sts;
    private String msg;
    private FacilityBookingWrapper data;

    public FacilityBookingWrapper getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getSts() {
        return sts;
    }

    public void setData(FacilityBookingWrapper data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
