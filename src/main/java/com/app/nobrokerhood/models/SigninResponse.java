/*
 * Response subclass carrying a SignInDataModel; the empty constructor leaves data null.
 */
package com.app.nobrokerhood.models;

public class SigninResponse extends Response{

    private SignInDataModel data;

    public SigninResponse() {

    }

    public SignInDataModel getData() {
        return data;
    }

    public void setData(SignInDataModel data) {
        this.data = data;
    }
}
