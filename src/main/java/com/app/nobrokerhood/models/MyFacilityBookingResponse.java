/*
 * Response shape whose Data splits FacilityBookingWrapper entries into previous and upcoming
 * lists, alongside msg and sts, all reached through plain accessors.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class MyFacilityBookingResponse {
    private Data data;
    private String msg;
    private int sts;

    /**
     * Static nested class, so it can be created without a MyFacilityBookingResponse; both lists
     * are returned as stored and are null until set.
     */
    public static class Data {
        private List<FacilityBookingWrapper> previous;
        private List<FacilityBookingWrapper> upcoming;

        public List<FacilityBookingWrapper> getPrevious() {
            return previous;
        }

        public List<FacilityBookingWrapper> getUpcoming() {
            return upcoming;
        }

        public void setPrevious(List<FacilityBookingWrapper> previous) {
            this.previous = previous;
        }

        public void setUpcoming(List<FacilityBookingWrapper> upcoming) {
            this.upcoming = upcoming;
        }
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

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }
}
