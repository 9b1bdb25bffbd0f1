// Stands in for com.beldetro.pro.models.User of the chat and call SDK (not served): a chat user. (The app's own
// account model is com.app.nobrokerhood.models.User, a different class.)
package com.beldetro.pro.models;

public class User implements AppEntity {
    private String uid;
    private String name;

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() { return uid; }

    public String getName() { return name; }

    @Override
    public String toString() { return "User{uid=" + uid + ", name=" + name + "}"; }
}
