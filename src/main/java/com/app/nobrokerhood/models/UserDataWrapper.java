package com.app.nobrokerhood.models;

/**
 * The signed-in user's data as the server sends it and the app stores it under "user_data".
 */
public class UserDataWrapper extends Response {

    private UserData data;

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }
}
