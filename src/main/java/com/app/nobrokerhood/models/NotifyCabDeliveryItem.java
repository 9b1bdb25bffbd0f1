package com.app.nobrokerhood.models;

/**
 * A cab or delivery company tile on the notify-gate screen; selected marks the one picked.
 */
public class NotifyCabDeliveryItem {

    private String id;
    private String name;
    private boolean selected;

    public NotifyCabDeliveryItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
