/*
 * Lets the user pick a date range on a CalendarPickerView in range mode and returns it to the
 * calling activity. onCreate sets the selectable window from the launching intent's extras and
 * passes today as the initial selection. The tick icon, the bottom button and the back arrow all
 * go through onClick, which calls submitSelectedRange. That method reads the first and last
 * selected dates and moves the end to 23:59. It then puts both dates into the result intent, as
 * formatted text and as epoch milliseconds, and finishes.
 */
package com.app.nobrokerhood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.utilities.DateRangePicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.session.SessionManager;
import util.AppLogger;
import app.util.DoorUtilities;

public class DateRangePickerActivity extends PromotionBaseActivity implements View.OnClickListener {
    private TextView dateText;
    private ImageView backButton;
    private ImageView applyIcon;
    CalendarPickerView calendarPicker;
    private Button confirmButton;

    @Override
    protected Integer getLayoutResourceId() {
        return R.layout.datepicker_range_layout;
    }

    @Override
    public String getActivityName() {
        return "DateRangePickerActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateText = (TextView) findViewById(R.id.tv_header);
        backButton = (ImageView) findViewById(R.id.rl_back);
        applyIcon = (ImageView) findViewById(R.id.iv_right);
        applyIcon.setVisibility(View.VISIBLE);
        applyIcon.setImageResource(R.drawable.checkbox_checked);
        applyIcon.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.button);
        confirmButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dateText.setText("Date of Visit");
        // nextYear is passed to init as the earliest selectable date and lastYear as the latest;
        // both start at the current moment.
        Calendar nextYear = Calendar.getInstance();
        Calendar lastYear = Calendar.getInstance();
        Intent intent = getIntent();
        // "FROM" is checked first, so with both extras present the window runs from now to one
        // year ahead; "PAST" alone gives five years back to now, and neither extra gives ten years
        // back to now.
        if (intent != null && intent.hasExtra("FROM")) {
            lastYear.add(Calendar.YEAR, 1);
            nextYear = Calendar.getInstance();
        } else if (intent != null && intent.hasExtra("PAST")) {
            nextYear.add(Calendar.YEAR, -5);
        } else {
            nextYear.add(Calendar.YEAR, -10);
        }

        calendarPicker = (CalendarPickerView) findViewById(R.id.calendar_view);
        // Range mode lets the user mark a start and an end; today is handed over as the initial
        // selection.
        calendarPicker.init(nextYear.getTime(), lastYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        // A failure while highlighting today is only logged, so the calendar stays usable without
        // the highlight.
        try {

            Date myDate = new Date();
            ArrayList<Date> selectedDate = new ArrayList<>();

            selectedDate.add(myDate);

            calendarPicker.highlightDates(selectedDate);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        // The list handed to deactivateDates is empty, so no day values are passed for
        // deactivation.
        ArrayList<Integer> dayToDisable = new ArrayList<>();
        calendarPicker.deactivateDates(dayToDisable);
        AppLogger.debug("list", calendarPicker.getSelectedDates().toString());
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.iv_right:
                case R.id.button:
                    submitSelectedRange();
                    break;
                case R.id.rl_back:
                    // Back with a selection still returns that selection as the result; with none
                    // the screen closes without setting a result.
                    if (!calendarPicker.getSelectedDates().isEmpty()) {
                        submitSelectedRange();
                    } else {
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    private void submitSelectedRange() {
        if (!calendarPicker.getSelectedDates().isEmpty()) {
            // The start is index 0 and the end is the last index: selecting the 3rd through the
            // 7th of March gives a start on the 3rd and an end on the 7th at 23:59, shown in the
            // header as "03 Mar - 07 Mar".
            Date date = calendarPicker.getSelectedDates().get(0);
            Date date2;
            if (calendarPicker.getSelectedDates().size() == 1) {
                date2 = new Date(date.getTime());
            } else {
                date2 = calendarPicker.getSelectedDates().get(calendarPicker.getSelectedDates().size() - 1);
            }
            // The end is pushed to 23:59 of its day so the range covers the whole last day; with a
            // single day the end is a separate copy, so the start keeps its own time.
            date2.setHours(23);
            date2.setMinutes(59);
            dateText.setText(new SimpleDateFormat("dd MMM").format(date) + " - " + new SimpleDateFormat("dd MMM").format(date2));
            Intent intent = new Intent();
            intent.putExtra("A", "Custom");
            intent.putExtra("START_DATE", new SimpleDateFormat("dd/MM/yyyy").format(date));
            // END_DATE includes the time, so it ends in " 23:59", while START_DATE holds the day
            // only.
            intent.putExtra("END_DATE", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(date2));
            intent.putExtra("START_DATE_RANGE", date.getTime());
            intent.putExtra("END_DATE_RANGE", date2.getTime());
            // The result code is 100 rather than RESULT_OK, so the caller must compare against 100
            // to read these extras.
            setResult(100, intent);
            SessionManager.apiClientHolder.setDateRangeChanged(true);
            finish();
        } else {
            // Reached only when nothing is selected; the screen stays open so the user can pick
            // again.
            DoorUtilities.getInstance2().showUniqueAlert("Please select a date range",this);
        }
    }
}
