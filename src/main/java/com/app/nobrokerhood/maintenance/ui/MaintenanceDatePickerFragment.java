/*
 * Shows a date picker dialog that opens on today, limited to a range the caller may set, and
 * passes the chosen date to a listener. The limits and title survive recreation through the saved
 * state bundle.
 */
package com.app.nobrokerhood.maintenance.ui;

import listeners.DatePickerListener;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class MaintenanceDatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Zero means no limit was set, so an epoch-zero bound cannot be requested; both fields are
     * public and must be set before the dialog is created.
     */
    public long minDate=0;
    public long maxDate = 0;
    private DatePickerListener datePickerInterface;
    private String title=null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored values replace any set through the fields, and each falls back to its current
        // value when its key is absent.
        if (savedInstanceState != null) {
            minDate = savedInstanceState.getLong("minDate", minDate);
            maxDate = savedInstanceState.getLong("maxDate", maxDate);
            title = savedInstanceState.getString("title", title);
        }
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog datePickerDialog= new DatePickerDialog(getActivity(), this, year, month, day);
        // With both limits left at zero the range runs from one second before creation up to the
        // current time, which on the picker leaves the current day.
        if(minDate==0)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        else
            datePickerDialog.getDatePicker().setMinDate(minDate);
        if(maxDate != 0)
            datePickerDialog.getDatePicker().setMaxDate(maxDate);
        else
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

        datePickerDialog.setTitle(title);
        return datePickerDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("minDate", minDate);
        outState.putLong("maxDate", maxDate);
        outState.putString("title", title);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Month is passed 0-based, as DatePicker gives it, and in day, month, year order. The
        // listener is not kept across recreation; without one the date is ignored.
        if (datePickerInterface != null)
            datePickerInterface.setDate(day,month,year);
    }

    public void setDatePickerInterface(DatePickerListener datePickerInterface) {

        this.datePickerInterface = datePickerInterface;

    }

    public void setTitle(String title) {

        this.title = title;
    }
}
