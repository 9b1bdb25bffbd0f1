/*
 * Holds a typeId, a display name, an icon name and a hide flag, with getters and setters for the
 * three strings.
 */
package com.app.nobrokerhood.models;

public class MySolreMexInviteModel {

    private String typeId;
    private String display_name;
    private String iconName;
    /**
     * Public with only an isHide getter, so it is assigned by direct field access and defaults to
     * false.
     */
    public boolean hide;

    public String getDisplay_name() {
        return display_name;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isHide() {
        return hide;
    }
}
