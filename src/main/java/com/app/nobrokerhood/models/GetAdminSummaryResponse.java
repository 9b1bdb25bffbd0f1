/*
 * Wraps a list of AdminSummary entries as the data payload of a Response.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class GetAdminSummaryResponse extends Response {

    private List<AdminSummary> data;

    public List<AdminSummary> getData() {
        return data;
    }

    public void setData(List<AdminSummary> data) {
        this.data = data;
    }
}
