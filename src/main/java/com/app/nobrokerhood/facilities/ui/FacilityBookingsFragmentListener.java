/*
 * Single-method callback contract that hands a MyFacilityBookingsFragment instance to whoever
 * implements it.
 */
package com.app.nobrokerhood.facilities.ui;

public interface FacilityBookingsFragmentListener {
    void onFragmentAttached(MyFacilityBookingsFragment fragment);
}
