package com.app.nobrokerhood.models;

import java.util.List;

/**
 * A list of flats (search results, or the flat's frequent visitors).
 */
public class ApartmentList extends Response {

    private List<Apartment> data;

    public List<Apartment> getData() {
        return data;
    }

}
