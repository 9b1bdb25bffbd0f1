/*
 * Holds a response made of a string-to-string map, a numeric sts code and a message.
 */
package com.app.nobrokerhood.models;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class ChecksumResponse{
    private HashMap<String,String> data;
    private int sts;
    /**
     * The Gson annotation maps the JSON key "msg" to this field, so the JSON can use msg while the
     * Java field is named message.
     */
    @SerializedName("msg")
    private String message;

    public HashMap<String, String> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getSts() {
        return sts;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSts(int sts) {
        this.sts = sts;
    }



}
