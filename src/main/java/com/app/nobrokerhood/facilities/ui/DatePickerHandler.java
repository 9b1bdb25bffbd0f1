/*
 * Receives a picked day, month and year and pushes them into the booking fragment. It first stores
 * the date as dd/MM/yyyy and reveals the slots section. It then asks the fragment's presenter to
 * load slots for the subscription id, the selected date key and the unit id. Finally it writes a
 * short month-and-day label into the date chip and makes the chip visible.
 */
package com.app.nobrokerhood.facilities.ui;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import listeners.DatePickerListener;

class DatePickerHandler implements DatePickerListener {

    final FacilityBookingTimeSlotsFragment fragment;

     DatePickerHandler(FacilityBookingTimeSlotsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the picked date, reloads the slots for it and shows it in the date chip.
     */
    @Override
    public void setDate(int dayOfMonth, int month, int year) {

        Calendar calendar = Calendar.getInstance();
        // month is passed straight to Calendar, which counts months from zero, so the listener
        // must supply 0 for January. The time of day stays at the current time.
        calendar.set(year, month, dayOfMonth);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "dd/MM/yyyy", Locale.ENGLISH);
        // Locale.ENGLISH keeps the stored date in ASCII digits whatever the device locale is.
        String strDate = simpleDateFormat.format(calendar.getTime());
        FacilityBookingTimeSlotsFragment.setSelectedDate(fragment, strDate);

        FacilityBookingTimeSlotsFragment.setSelectedDateKey(fragment, FacilityBookingTimeSlotsFragment.getSelectedDateKey(fragment));
        // The section is shown before the load is requested, so slot results arrive into a visible
        // section.
        fragment.showSlotsSection();
        FacilityBookingTimeSlotsFragment.getPresenter(fragment)
                .loadSlots(FacilityBookingTimeSlotsFragment.mySubscription(fragment).getId(), FacilityBookingTimeSlotsFragment.getSelectedDateKey(fragment),FacilityBookingTimeSlotsFragment.getSelectedUnitId(fragment));
        SimpleDateFormat monthFormat = new SimpleDateFormat(
                "MMM");
        String strMonth = monthFormat.format(calendar.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "d");
        String strDateT = dateFormat.format(calendar.getTime());
        FacilityBookingTimeSlotsFragment.getDateChipText(fragment).setText(strMonth+" "+strDateT);
        FacilityBookingTimeSlotsFragment.getDateChipContainer(fragment).setVisibility(View.VISIBLE);
    }
}
