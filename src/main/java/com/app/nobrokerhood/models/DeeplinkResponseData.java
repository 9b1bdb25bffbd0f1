/*
 * Holds one society id string, which stays null until setSocietyId assigns it.
 */
package com.app.nobrokerhood.models;

public class DeeplinkResponseData {

    private String societyId;

    public String getSocietyId() {
        return societyId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }
}
