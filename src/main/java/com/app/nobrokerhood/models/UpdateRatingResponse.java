/*
 * Extends Response with a DailyHelps payload, which getData reads and setData replaces.
 */
package com.app.nobrokerhood.models;

public class UpdateRatingResponse extends Response{
    private DailyHelps data;

    public UpdateRatingResponse() {
    }

    public DailyHelps getData() {
        return data;
    }

    public void setData(DailyHelps data) {
        this.data = data;
    }
}
