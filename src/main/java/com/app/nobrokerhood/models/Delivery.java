/*
 * Holds a delivery company's id and name, set by the two-argument constructor or left null by the
 * empty one.
 */
package com.app.nobrokerhood.models;

/**
 * A delivery company the gate may expect.
 */
public class Delivery {

    private String id;
    private String name;

    public Delivery() {
    }

    public Delivery(String id, String name) {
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
