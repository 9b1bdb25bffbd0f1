/*
 * Extends Response with a list of Cab items.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.List;

public class CabList extends Response {
    /**
     * Starts as an empty list, but both the constructor and setData replace it, and either may
     * store null.
     */
    private List<Cab> data = new ArrayList<>();

    public CabList(List<Cab> data) {
        this.data = data;
    }

    public List<Cab> getData() {
        return data;
    }

    public void setData(List<Cab> data) {
        this.data = data;
    }
}
