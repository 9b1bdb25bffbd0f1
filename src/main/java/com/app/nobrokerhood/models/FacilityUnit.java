package com.app.nobrokerhood.models;

import java.util.List;

/**
 * One unit of a facility (a court, a table) with its time slots for the day asked.
 */
public class FacilityUnit {

    private List<TimeSlot> timeSlots;

    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

}
