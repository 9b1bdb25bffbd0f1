package com.app.nobrokerhood.models;

/**
 * Answer to cancelling a facility booking; data is the message to show.
 */
public class CancelFacilityBookingResponse extends Response {

    private String data;

    public String getData() {
        return data;
    }

}
