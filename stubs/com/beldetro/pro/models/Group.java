// Stands in for com.beldetro.pro.models.Group of the chat and call SDK (not served): a group conversation's group.
package com.beldetro.pro.models;

public class Group implements AppEntity {
    private final String guid;
    private final String name;

    public Group(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getGuid() { return guid; }

    public String getName() { return name; }
}
