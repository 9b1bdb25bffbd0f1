package com.app.nobrokerhood.models;

/**
 * Family details of a flat as the server sends them with the resident's apartments: the family
 * member's photo and name, which the flat list shows.
 */
public class FamilyDetails {

    private String avatar;

    private String familyMemberName;

    public String getAvatar() {
        return avatar;
    }

    public String getFamilyMemberName() {
        return familyMemberName;
    }
}
