/*
 * Holds one selectable booking date: its input and display forms, separate weekday, month and day
 * strings, a selected flag and a view type. It has only getters and setters, and the nested enum
 * gives each view type a fixed integer code.
 */
package com.app.nobrokerhood.models;

public class FacilityBookingDate {
    private String inputDate;
    private String displayDate;
    private boolean selected;
    private String weekDay;
    private String month;
    private String day;
    /**
     * The NORMAL default is always replaced by the only constructor, so passing null there leaves
     * viewType null.
     */
    private TimeSlotViewType viewType = TimeSlotViewType.NORMAL;

    public FacilityBookingDate(String inputDate, String displayDate,
                               boolean selected, String weekDay, String month, String day,
                               TimeSlotViewType viewType) {
        this.inputDate = inputDate;
        this.displayDate = displayDate;
        this.selected = selected;
        this.weekDay = weekDay;
        this.month = month;
        this.day = day;
        this.viewType = viewType;
    }

    public String getDay() {
        return day;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public String getInputDate() {
        return inputDate;
    }

    public String getMonth() {
        return month;
    }

    public TimeSlotViewType getViewType() {
        return viewType;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setInputDate(String inputDate) {
        this.inputDate = inputDate;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setViewType(TimeSlotViewType viewType) {
        this.viewType = viewType;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public enum TimeSlotViewType {
        NORMAL(0),
        CUSTOM(1);
        /**
         * Codes are stored explicitly rather than taken from ordinal, so reordering the constants
         * leaves NORMAL at 0 and CUSTOM at 1.
         */
        private final int type;

        TimeSlotViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
