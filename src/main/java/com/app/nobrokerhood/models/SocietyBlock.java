package com.app.nobrokerhood.models;

/**
 * A block of a society, or a facility when facility is true (picked like a block during
 * sign-up).
 */
public class SocietyBlock {

    private String id;
    private String name;
    private boolean facility;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFacility() {
        return facility;
    }

}
