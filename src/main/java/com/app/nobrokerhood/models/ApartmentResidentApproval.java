package com.app.nobrokerhood.models;

import java.io.Serializable;

/**
 * The flat named in a resident or staff approval request.
 */
public class ApartmentResidentApproval implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
