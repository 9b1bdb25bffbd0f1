package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The flats a rating or review names.
 */
public class ApartmentNameAddress {

    private List<Apartment> apartments;

    public List<Apartment> getApartments() {
        return apartments;
    }

}
