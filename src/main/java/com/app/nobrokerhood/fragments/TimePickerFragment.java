package com.app.nobrokerhood.fragments;

import listeners.TimePickerListener;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Dialog fragment that opens a time picker preset to the current time and reports the picked time
 * to the registered listener.
 */
public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    public TimePickerListener timePickerInterface;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // With no listener set, the picked time is dropped silently.
        if (timePickerInterface != null) {
            // The listener gets two calls in a row: first with the 24-hour value (0 to 23), then
            // with a 12-hour value plus an AM/PM marker.
            timePickerInterface.setTime(hour, minute);
            // A calendar for today with the picked hour and minute lets Calendar work out AM or PM
            // rather than comparing the hour here.
            Calendar t = Calendar.getInstance();
            t.set(Calendar.HOUR_OF_DAY, hour);
            t.set(Calendar.MINUTE, minute);
            String am_pm = "";
            // Calendar.AM_PM only ever holds AM or PM, so the empty-string fallback is never
            // reached in practice.
            am_pm = (t.get(Calendar.AM_PM) == Calendar.AM ? "AM" : (t.get(Calendar.AM_PM) == Calendar.PM ? "PM" : ""));
            // Examples: 15 gives 3 and 12 stays 12. Hour 0 is passed on as 12, so the
            // 12-hour value runs 1 to 12.
            int hourtwelve = hour > 12 ? hour - 12 : (hour == 0 ? 12 : hour);
            timePickerInterface.setTime(hourtwelve, minute, am_pm);
        }
    }

    /**
     * Must be called before the dialog is shown, or onTimeSet has nowhere to send the result.
     */
    public void setTimePickerInterface(TimePickerListener timePickerInterface) {
        this.timePickerInterface = timePickerInterface;
    }
}
