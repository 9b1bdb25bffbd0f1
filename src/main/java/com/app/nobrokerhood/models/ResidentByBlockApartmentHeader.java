/*
 * Supplies ListItem with an apartment name and a floor number, and also holds a list of parking
 * entries and an ext string.
 */
package com.app.nobrokerhood.models;

import listing.ListItem;

import java.util.List;

public class ResidentByBlockApartmentHeader implements ListItem {

    private String name;

    private List<String> parking;
    private String ext;
    private String floorNumber;
    /**
     * Stores the parking list as given, without copying, so later changes to the caller's list
     * show up here.
     */
    public ResidentByBlockApartmentHeader(String name, List<String> parking, String ext, String floorNumber) {
        this.name = name;
        this.parking = parking;
        this.ext=ext;
        this.floorNumber=floorNumber;
    }

    /**
     * Returns the same name field as getName, so setName changes what ListItem callers see as the
     * apartment name.
     */
    @Override
    public String getApartmentName() {
        return name;
    }


    public String getExt() {
        return ext;
    }

    @Override
    public String getFloorNumber() {
        return floorNumber;
    }

    public String getName() {
        return name;
    }

    public List<String> getParking() {
        return parking;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParking(List<String> parking) {
        this.parking = parking;
    }
}
