/*
 * Response whose data field carries one OtpModel, read and replaced through its accessors.
 */
package com.app.nobrokerhood.models;

public class OtpFromResponse extends Response {

    private OtpModel data;

    public OtpModel getData() {
        return data;
    }

    public void setData(OtpModel data) {
        this.data = data;
    }
}
