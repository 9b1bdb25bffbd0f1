/*
 * Holds a short URL and a message, both null until set. Nothing here requires one when the other
 * is present.
 */
package com.app.nobrokerhood.models;

public class ShortUrlResponseData {
    private String shortUrl;
    private String message;

    public String getShortUrl() {
        return shortUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
