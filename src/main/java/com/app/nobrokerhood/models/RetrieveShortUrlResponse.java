/*
 * Response subclass holding one RetrieveShortUrlData; getData returns null until setData is
 * called.
 */
package com.app.nobrokerhood.models;

public class RetrieveShortUrlResponse extends Response {
    private RetrieveShortUrlData data;

    public RetrieveShortUrlData getData() {
        return data;
    }

    public void setData(RetrieveShortUrlData data) {
        this.data = data;
    }
}
