package com.app.nobrokerhood.models;

/**
 * A phone number of a phone contact.
 */
public class ContactsPhoneNumber {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

}
