/*
 * Response carrying a single DeeplinkResponseData payload, which is null until setData is called.
 */
package com.app.nobrokerhood.models;

public class DeeplinkResponse extends Response {

    private DeeplinkResponseData data;

    public DeeplinkResponseData getData() {
        return data;
    }

    public void setData(DeeplinkResponseData data) {
        this.data = data;
    }
}
