/*
 * Holds one block's payload: details, parkings and residents. Every field starts null, so
 * getResidents and getParkings return null rather than an empty list when nothing was set. Callers
 * must check for null before they iterate.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class ResidentByBlockModel {
    private Details details;
    private List<Parking> parkings;
    private List<ResidentByBlockApartmentResident> residents;

    public Details getDetails() {
        return details;
    }

    public List<Parking> getParkings() {
        return parkings;
    }

    public List<ResidentByBlockApartmentResident> getResidents() {
        return residents;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setParkings(List<Parking> parkings) {
        this.parkings = parkings;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getResidents.
     */
    public void setResidents(List<ResidentByBlockApartmentResident> residents) {
        this.residents = residents;
    }
}
