/*
 * A month calendar for picking one day, several days or a range, bounded below by minDate
 * (included) and above by maxDate (excluded). The constructor builds the header arrows and a
 * seven-column day grid with default bounds; init sets the bounds and returns a FluentInitializer
 * for the mode and a first selected day. Each change of month, mode, selection, highlight or
 * blocked weekday ends in render, which rebuilds the whole grid from shownMonth, selectedDates,
 * highlighted and deactivatedDays.
 */
package com.app.nobrokerhood.utilities.DateRangePicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar to pick one day or a range of days between a first (included) and a last (excluded) date. The
 * header moves between months; in RANGE mode a first tap starts a range, a second tap ends it and a third starts a new
 * one. Highlighted days are marked; days of the week given to deactivateDates can't be picked.
 */
public class CalendarPickerView extends LinearLayout {

    /**
     * init resets the mode to SINGLE, so inMode is needed after each init.
     */
    public enum SelectionMode { SINGLE, MULTIPLE, RANGE }

    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private static final int HIGHLIGHT_COLOR = 0xFFBBDEFB;

    private final TextView monthTitle;
    private final GridLayout dayGrid;
    /**
     * First day of the month on screen; render walks from a clone of it, and moveMonth keeps it on
     * a 1st.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    /**
     * Days are compared by exact millis (equals, contains), which is why showMonthOf and
     * withSelectedDate move them to midnight. In RANGE mode it holds nothing, a start, or a start
     * and a later end.
     */
    private final List<Date> selectedDates = new ArrayList<>();
    /**
     * Start-of-day millis, so render can test a cell with date.getTime().
     */
    private final Set<Long> highlighted = new HashSet<>();
    private final Set<Integer> deactivatedDays = new HashSet<>();
    private Date minDate;
    private Date maxDate;
    private SelectionMode mode = SelectionMode.SINGLE;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = headerButton(context, "\u2039");
        TextView next = headerButton(context, "\u203A");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previous);
        header.addView(monthTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dayGrid = new GridLayout(context);
        dayGrid.setColumnCount(7);
        addView(dayGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        Calendar today = Calendar.getInstance();
        // Default bounds until init: today's midnight up to this date next year.
        minDate = startOfDay(today.getTime());
        today.add(Calendar.YEAR, 1);
        maxDate = startOfDay(today.getTime());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    private static TextView headerButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(24);
        button.setPadding(32, 8, 32, 8);
        return button;
    }

    /** Shows the days from minDate (included) to maxDate (excluded); nothing is selected until withSelectedDate. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Equal dates are rejected too.
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + " " + maxDate);
        }
        this.minDate = startOfDay(minDate);
        // maxDate keeps its time of day: with a bound of 10:00 on the 20th, the 20th's midnight is
        // before it, so the 20th stays pickable; a midnight bound leaves that day out.
        this.maxDate = new Date(maxDate.getTime());
        selectedDates.clear();
        // Selection and mode are dropped; highlights and deactivated weekdays stay.
        mode = SelectionMode.SINGLE;
        showMonthOf(this.minDate);
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            // The selection is kept: a day set by withSelectedDate before inMode(RANGE) becomes
            // the range's start.
            mode = selectionMode;
            render();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            // A null or unpickable day is ignored without error; a valid one replaces any earlier
            // selection and shows its month.
            if (date != null && selectable(startOfDay(date))) {
                selectedDates.clear();
                selectedDates.add(startOfDay(date));
                showMonthOf(date);
            }
            return this;
        }
    }

    /** Marks these days (they stay pickable). */
    public void highlightDates(Collection<Date> dates) {
        for (Date date : dates) highlighted.add(startOfDay(date).getTime());
        render();
    }

    /** Days of the week (Calendar.SUNDAY...) that can't be picked. */
    public void deactivateDates(List<Integer> daysOfWeek) {
        // Replaces the earlier set; days already selected stay selected even on a newly blocked
        // weekday.
        deactivatedDays.clear();
        deactivatedDays.addAll(daysOfWeek);
        render();
    }

    /** The picked days in order; in RANGE mode every day from the range's first to its last. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        // Both ends included, one day at a time: 3rd and 5th give the 3rd, 4th and 5th, blocked
        // weekdays too. With only a start, the copy loop below returns that one day.
        if (mode == SelectionMode.RANGE && selectedDates.size() == 2) {
            Calendar day = Calendar.getInstance();
            day.setTime(selectedDates.get(0));
            while (!day.getTime().after(selectedDates.get(1))) {
                dates.add(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return dates;
        }
        for (Date date : selectedDates) dates.add(new Date(date.getTime()));
        return dates;
    }

    private void pick(Date day) {
        if (mode == SelectionMode.SINGLE) {
            selectedDates.clear();
            selectedDates.add(day);
        } else if (mode == SelectionMode.MULTIPLE) {
            // remove succeeds when the day is already picked, so a second tap unpicks it; sorting
            // keeps date order.
            if (!selectedDates.remove(day)) selectedDates.add(day);
            java.util.Collections.sort(selectedDates);
        } else {
            // A day after the start ends the range and the start itself changes nothing; otherwise
            // (empty, finished range or earlier day) the day becomes a new start. Start 10th: tap
            // 7th gives start 7th, tap 12th gives 7th to 12th, tap 15th starts over.
            if (selectedDates.size() == 1 && !day.before(selectedDates.get(0))) {
                if (day.after(selectedDates.get(0))) selectedDates.add(day);
            } else {
                selectedDates.clear();
                selectedDates.add(day);
            }
        }
        render();
    }

    private boolean selectable(Date day) {
        if (day.before(minDate) || !day.before(maxDate)) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return !deactivatedDays.contains(calendar.get(Calendar.DAY_OF_WEEK));
    }

    private boolean isSelected(Date day) {
        if (mode == SelectionMode.RANGE && selectedDates.size() == 2) {
            return !day.before(selectedDates.get(0)) && !day.after(selectedDates.get(1));
        }
        return selectedDates.contains(day);
    }

    private void moveMonth(int by) {
        Calendar target = (Calendar) shownMonth.clone();
        target.add(Calendar.MONTH, by);
        Calendar lastDay = (Calendar) target.clone();
        lastDay.add(Calendar.MONTH, 1);
        // Refuses a month with no day in bounds: with minDate on 15 March, going back to February
        // gives lastDay 1 March, not after minDate, so nothing moves; a month starting at or after
        // maxDate is refused likewise.
        if (!lastDay.getTime().after(minDate) || !target.getTime().before(maxDate)) return;
        shownMonth.setTime(target.getTime());
        render();
    }

    private void showMonthOf(Date date) {
        // Midnight first, so the dates render builds match those in selectedDates and highlighted.
        shownMonth.setTime(startOfDay(date));
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private void render() {
        Context context = getContext();
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        dayGrid.removeAllViews();
        Calendar day = (Calendar) shownMonth.clone();
        for (int i = 0; i < 7; i++) {
            Calendar weekday = Calendar.getInstance();
            // Headings start at the locale's first weekday and wrap past 7 (Saturday) to 1: with
            // Monday (2) first, i = 6 gives 8, shown as Sunday.
            weekday.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek() + i > 7 ? day.getFirstDayOfWeek() + i - 7 : day.getFirstDayOfWeek() + i);
            dayGrid.addView(cell(context, new SimpleDateFormat("EEEEE", Locale.getDefault()).format(weekday.getTime()), Color.GRAY));
        }
        // Blanks before the 1st: a month starting on Wednesday (4) with Monday (2) first gives (4
        // - 2 + 7) % 7 = 2.
        int blanks = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        for (int i = 0; i < blanks; i++) dayGrid.addView(cell(context, "", Color.TRANSPARENT));
        int month = day.get(Calendar.MONTH);
        while (day.get(Calendar.MONTH) == month) {
            final Date date = day.getTime();
            boolean enabled = selectable(date);
            TextView cell = cell(context, String.valueOf(day.get(Calendar.DAY_OF_MONTH)), enabled ? Color.BLACK : Color.LTGRAY);
            if (isSelected(date)) {
                cell.setBackgroundColor(SELECTED_COLOR);
                cell.setTextColor(Color.WHITE);
            } else if (highlighted.contains(date.getTime())) {
                cell.setBackgroundColor(HIGHLIGHT_COLOR);
            }
            // Only pickable days get a listener; greyed ones ignore taps.
            if (enabled) cell.setOnClickListener(v -> pick(date));
            dayGrid.addView(cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static TextView cell(Context context, String text, int color) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 24, 8, 24);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        // Zero width with column weight 1 makes the seven columns share the width equally.
        params.width = 0;
        cell.setLayoutParams(params);
        return cell;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
