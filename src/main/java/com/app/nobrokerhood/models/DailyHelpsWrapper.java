/*
 * Wraps a list of DailyHelps entries as a response body; data starts as an empty list, but the
 * constructor and setData replace it with whatever list is passed, null included.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class DailyHelpsWrapper extends Response {
    private List<DailyHelps> data = new ArrayList<>();

    public DailyHelpsWrapper(List<DailyHelps> data) {
        this.data = data;

    }

    /**
     * Returns this same instance, typed as Object.
     */
    public Object create() {
        return this;
    }

    public List<DailyHelps> getData() {
        return data;
    }

    public void setData(List<DailyHelps> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DailyHelpsWrapper{" +
                "data=" + data +
                '}';
    }
}
