package com.app.nobrokerhood.models;

/**
 * A helpdesk ticket state as the complaint filters list it, with its chip colour.
 */
public class FilterNames {

    private String id;
    private String display_name;
    private String background_color;

    public String getId() {
        return id;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getBackground_color() {
        return background_color;
    }

}
