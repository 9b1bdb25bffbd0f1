/*
 * Adds to Response's status fields a list of ResidentByBlockModel entries. The list is
 * package-private and stays null until setData is called.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ResidentByBlockResponse extends Response {
    List<ResidentByBlockModel> data;

    public List<ResidentByBlockModel> getData() {
        return data;
    }

    public void setData(List<ResidentByBlockModel> data) {
        this.data = data;
    }
}
