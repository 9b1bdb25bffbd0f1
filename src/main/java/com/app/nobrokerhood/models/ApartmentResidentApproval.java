package com.app.nobrokerhood.models;

/**
 * The flat named in a resident or staff approval request.
 */
public class ApartmentResidentApproval {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
