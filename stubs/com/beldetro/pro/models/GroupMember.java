// Stands in for com.beldetro.pro.models.GroupMember of the chat and call SDK (not served): a user with a role in a
// group.
package com.beldetro.pro.models;

public class GroupMember extends User {
    private final String scope;

    public GroupMember(String uid, String name, String scope) {
        super(uid, name);
        this.scope = scope;
    }

    public String getScope() { return scope; }
}
