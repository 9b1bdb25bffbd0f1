package com.app.nobrokerhood.models;

/**
 * One count on an admin dashboard card, as text.
 */
public class AdminSummaryCount {

    private String value;

    public String getValue() {
        return value;
    }

}
