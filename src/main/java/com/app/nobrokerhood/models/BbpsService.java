package com.app.nobrokerhood.models;

/**
 * A bill-payment service (electricity, gas, ...): its name, icon, page, position and whether it
 * is on.
 */
public class BbpsService {

    private String name;
    private String icon;
    private String url;
    private int rank;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public int getRank() {
        return rank;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
