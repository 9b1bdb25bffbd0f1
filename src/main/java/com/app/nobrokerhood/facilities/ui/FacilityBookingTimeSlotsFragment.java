package com.app.nobrokerhood.facilities.ui;

/**
 * The facility time-slot screen that BaseFacilityBookingTimeSlotsFragment injects and
 * DaggerAppComponent names. The first commit holds only its Hilt base; no file shows it.
 */
public class FacilityBookingTimeSlotsFragment extends BaseFacilityBookingTimeSlotsFragment {

    @Override
    public String getFragmentName() {
        return "FacilityBookingTimeSlotsFragment";
    }
}
