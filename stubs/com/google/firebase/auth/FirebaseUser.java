// Stands in for com.google.firebase.auth.FirebaseUser of Firebase Authentication (not served). A2 is the minified
// name callers use for getUid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() { return uid; }

    public String A2() { return getUid(); }

    public String getEmail() { return email; }
}
