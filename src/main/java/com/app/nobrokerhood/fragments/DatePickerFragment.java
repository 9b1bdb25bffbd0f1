package com.app.nobrokerhood.fragments;

import listeners.DatePickerListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Dialog that shows today's date by default and hands the picked date to a DatePickerListener. The
 * listener is not kept across recreation; without one the date is ignored.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private DatePickerListener datePickerInterface;
    /**
     * Sentinels: minDate 0 means "no earlier than now", 1 means no lower bound; maxDate 0 or 1
     * leaves the upper bound unset. Any other value is epoch milliseconds.
     */
    public long minDate = 0, maxDate = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            minDate = savedInstanceState.getLong("minDate", minDate);
            maxDate = savedInstanceState.getLong("maxDate", maxDate);
        }
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // This shift comes after year, month and day are read, so the picker still opens on today.
        c.add(Calendar.DAY_OF_MONTH, 30);
        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

        // one second back so that today stays selectable
        if (minDate == 0)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        else if (minDate == 1) {
            // Epoch 0 as the minimum lifts the default lower bound.
            datePickerDialog.getDatePicker().setMinDate(0);

        } else
            datePickerDialog.getDatePicker().setMinDate(minDate);

        if (maxDate != 0 && maxDate != 1)
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.setTitle(null);
        return datePickerDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("minDate", minDate);
        outState.putLong("maxDate", maxDate);
    }

    /**
     * Month is passed through 0-based, as DatePicker gives it, and the order sent on is day,
     * month, year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        if (datePickerInterface != null)
            datePickerInterface.setDate(day, month, year);
    }

    public void setDatePickerInterface(DatePickerListener listener) {
        this.datePickerInterface = listener;
    }


}
