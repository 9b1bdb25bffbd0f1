/*
 * Pairs a Firebase user id string with a UserContact, exposing both through plain getters and
 * setters with no checks, so either may be null.
 */
package com.app.nobrokerhood.models;

public class LikesModel {
    private String firebaseUserId;
    private UserContact userContact;

    public String getFirebaseUserId() {
        return firebaseUserId;
    }

    public void setFirebaseUserId(String firebaseUserId) {
        this.firebaseUserId = firebaseUserId;
    }

    public UserContact getUserContact() {
        return userContact;
    }

    public void setUserContact(UserContact userContact) {
        this.userContact = userContact;
    }
}
