package com.app.nobrokerhood.models;

/**
 * A resident living in a flat a staff member works for.
 */
public class CurrentResident {

    private Person person;
    private Apartment apartment;

    public Person getPerson() {
        return person;
    }

    public Apartment getApartment() {
        return apartment;
    }

}
