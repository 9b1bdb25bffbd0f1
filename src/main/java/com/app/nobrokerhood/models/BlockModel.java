package com.app.nobrokerhood.models;

/**
 * A block (tower or wing) of a society.
 */
public class BlockModel {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
