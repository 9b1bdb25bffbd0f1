package com.app.nobrokerhood.models;

import java.util.List;

/**
 * The time slots of a facility for one day, unit by unit.
 */
public class FacilityTimeSlotsResponse extends Response {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private Facility facility;
        private List<FacilityUnit> availabilityByUnit;

        public Facility getFacility() {
            return facility;
        }

        public List<FacilityUnit> getAvailabilityByUnit() {
            return availabilityByUnit;
        }
    }
}
