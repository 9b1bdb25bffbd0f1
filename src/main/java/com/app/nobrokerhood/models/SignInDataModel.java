package com.app.nobrokerhood.models;

/**
 * What sign-in answers: the user and the passcode to keep; when the number belongs to several
 * profiles, those profiles and the title to show over them.
 */
public class SignInDataModel {

    private User user;
    private String code;
    private boolean hasMultipleProfile;
    private java.util.ArrayList<Person> multipleProfileData;
    private String titleText;

    public User getUser() {
        return user;
    }

    public String getCode() {
        return code;
    }

    public boolean getHasMultipleProfile() {
        return hasMultipleProfile;
    }

    public java.util.ArrayList<Person> getMultipleProfileData() {
        return multipleProfileData;
    }

    public String getTitleText() {
        return titleText;
    }
}
