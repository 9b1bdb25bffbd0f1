/*
 * A header row for the same listing as the resident rows. It carries only the floor number and
 * apartment name given to its constructor. Only the floor number can be changed later, since
 * apartmentName has no setter.
 */
package com.app.nobrokerhood.models;

import listing.ListItem;

public class ResidentByBlockHeader implements ListItem {

    private String floorNumber;

    private String apartmentName;

    public ResidentByBlockHeader(String floorNumber, String apartmentName) {
        this.floorNumber = floorNumber;
        this.apartmentName = apartmentName;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }
    @Override
    public String getApartmentName() {
        return apartmentName;
    }

    @Override
    public String getFloorNumber() {
        return floorNumber;
    }
}
