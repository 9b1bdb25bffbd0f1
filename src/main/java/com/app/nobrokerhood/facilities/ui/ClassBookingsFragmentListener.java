/*
 * Single-method callback contract that hands a MyClassBookingsFragment instance to whoever
 * implements it.
 */
package com.app.nobrokerhood.facilities.ui;

public interface ClassBookingsFragmentListener {
    void onFragmentAttached(MyClassBookingsFragment fragment);
}
