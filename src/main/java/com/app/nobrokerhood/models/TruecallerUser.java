package com.app.nobrokerhood.models;

/**
 * The name a caller-ID lookup found for the phone number.
 */
public class TruecallerUser {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

}
