package com.app.nobrokerhood.models;

/**
 * Answer to asking for a resident's chat (Firebase) id; data is the id.
 */
public class FirebaseID extends Response {

    private String data;

    public String getData() {
        return data;
    }

}
