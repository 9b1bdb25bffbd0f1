/*
 * Response subclass that carries a list of ResidentModel entries; data is null until setData is
 * called.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ResidentResponse extends Response {
    List<ResidentModel> data;

    public List<ResidentModel> getData() {
        return data;
    }

    public void setData(List<ResidentModel> data) {
        this.data = data;
    }
}
