/*
 * A single-method callback that is handed a FacilityBookingTimeSlotsFragment through
 * onBookingReady.
 */
package com.app.nobrokerhood.facilities.ui;

public interface BookingCallback {
    void onBookingReady(FacilityBookingTimeSlotsFragment fragment);
}
