package com.app.nobrokerhood.models;

/**
 * A one-time token that signs the user in to a hybrid web page (data).
 */
public class WebViewTransitionToken extends Response {

    private String data;

    public String getData() {
        return data;
    }

}
