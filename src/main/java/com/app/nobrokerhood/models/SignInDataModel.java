package com.app.nobrokerhood.models;

/**
 * What sign-in answers: the user and the passcode to keep.
 */
public class SignInDataModel {

    private User user;
    private String code;

    public User getUser() {
        return user;
    }

    public String getCode() {
        return code;
    }

}
