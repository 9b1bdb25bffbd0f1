/*
 * Extends Response with a list of BlockModel items, which stays null until set.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class BlockResponse extends Response {

    List<BlockModel> data;

    public List<BlockModel> getData() {
        return data;
    }

    public void setData(List<BlockModel> data) {
        this.data = data;
    }


}
