package com.app.nobrokerhood.models;

/**
 * One labelled line ("Phone", "Email ID", ...) on a staff member's details page.
 */
public class StaffAdpapterDetailsModel {

    private String key;
    private String value;

    public StaffAdpapterDetailsModel() {
    }

    public StaffAdpapterDetailsModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
