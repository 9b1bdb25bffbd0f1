package com.app.nobrokerhood.models;

/**
 * An email address of a phone contact.
 */
public class ContactEmail {

    private String address;
    private String type;

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

}
