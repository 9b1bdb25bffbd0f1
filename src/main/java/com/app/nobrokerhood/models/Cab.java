package com.app.nobrokerhood.models;

/**
 * A cab or delivery company the gate may expect.
 */
public class Cab {

    private String id;
    private String name;

    public Cab() {
    }

    public Cab(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
