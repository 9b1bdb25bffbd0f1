/*
 * Response subclass wrapping one SosDataModel; getData returns null until setData is called.
 */
package com.app.nobrokerhood.models;

public class SosResponseModel extends Response {

    private SosDataModel data;

    public SosDataModel getData() {
        return data;
    }

    public void setData(SosDataModel data) {
        this.data = data;
    }
}
