package com.app.nobrokerhood.models;

/**
 * A pet registered for the user's flat.
 */
public class Pet {

    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

}
