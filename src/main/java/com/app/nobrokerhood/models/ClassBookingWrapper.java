/*
 * Pairs a FacilityBooking with the Class it belongs to, along with upcoming and cancellable flags.
 * It implements ClassBookingView, so it can share a collection with Class objects.
 */
package com.app.nobrokerhood.models;

import com.google.gson.annotations.SerializedName;

public class ClassBookingWrapper implements ClassBookingView {

    private boolean upcoming;
    /**
     * Because the field starts with "is", its accessors are isCancellable and setCancellable.
     */
    private boolean isCancellable;
    private FacilityBooking booking;
    /**
     * The Gson annotation maps the JSON key "classs", spelled with three s's, to classDetails;
     * renaming the key on either side would leave this field null.
     */
    @SerializedName("classs")
    private Class classDetails;

    public FacilityBooking getBooking() {
        return booking;
    }

    public Class getClassDetails() {
        return classDetails;
    }

    public boolean isCancellable() {
        return isCancellable;
    }

    public boolean isUpcoming() {
        return upcoming;
    }

    public void setBooking(FacilityBooking booking) {
        this.booking = booking;
    }

    public void setCancellable(boolean cancellable) {
        isCancellable = cancellable;
    }

    public void setClassDetails(Class classDetails) {
        this.classDetails = classDetails;
    }

    public void setUpcoming(boolean upcoming) {
        this.upcoming = upcoming;
    }
}
