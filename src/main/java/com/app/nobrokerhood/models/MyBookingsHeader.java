package com.app.nobrokerhood.models;

/** A section title row ("Active Classes", "Previous Classes") in the booking lists. */
public class MyBookingsHeader implements FacilityBookingView, ClassBookingView {

    private final String title;

    public MyBookingsHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
