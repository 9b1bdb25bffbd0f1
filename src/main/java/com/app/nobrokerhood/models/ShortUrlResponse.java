/*
 * Response subclass holding one ShortUrlResponseData; getData returns null until setData is
 * called.
 */
package com.app.nobrokerhood.models;

public class ShortUrlResponse extends Response {
    private ShortUrlResponseData data;



    public ShortUrlResponseData getData() {
        return data;
    }

    public void setData(ShortUrlResponseData data) {
        this.data = data;
    }
}
