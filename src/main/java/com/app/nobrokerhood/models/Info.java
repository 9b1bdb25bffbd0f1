package com.app.nobrokerhood.models;

/**
 * A visitor the resident tells the gate about: name and phone, the company (cab, delivery or
 * other) and, for deliveries, whether the guard should collect the parcel ("true"/"false").
 */
public class Info {

    private String name;
    private String phone;
    private String company;
    private String pickup;

    public Info(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

}
