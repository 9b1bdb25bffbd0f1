/*
 * Response subclass whose data field carries one TruecallerUser payload.
 */
package com.app.nobrokerhood.models;

public class UserNameResponse extends Response {
    private TruecallerUser data;

    public TruecallerUser getData() {
        return data;
    }

    public void setData(TruecallerUser data) {
        this.data = data;
    }
}
