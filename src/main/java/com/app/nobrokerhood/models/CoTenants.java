package com.app.nobrokerhood.models;

/**
 * A co-tenant or family member living in the user's flat.
 */
public class CoTenants {

    private String id;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

}
