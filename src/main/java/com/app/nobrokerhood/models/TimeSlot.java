/*
 * Holds one time window with its display strings, prices, availability and a checked flag, and
 * passes it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order. Only startTime, endTime, their display
 * strings, availability and bookedByApartments go into the parcel, so a slot rebuilt from a parcel
 * has the other strings null and checked false.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSlot implements Parcelable {

    private String applicableGst;
    private String bookedByApartments;
    private boolean availability;
    private String endTime;
    private String endTimeStr;
    private String price;
    private String guestPrice;
    private String startTime;
    private String startTimeStr;
    private String unavailabilityText;

    /**
     * Starts unchecked and is never written to the parcel, so every slot rebuilt from a parcel
     * starts unchecked again.
     */
    private boolean checked = false;

    /**
     * Reads in the exact order writeToParcel writes: four strings, one byte, then one string.
     * Changing one side without the other shifts every later field.
     */
    protected TimeSlot(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        startTimeStr = in.readString();
        endTimeStr = in.readString();
        // The boolean travels as a single byte, and any non-zero value reads back as true.
        availability = in.readByte() != 0;
        bookedByApartments = in.readString();
    }

    /**
     * Android uses this to rebuild slots from a parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel in) {
            return new TimeSlot(in);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };

    public String getApplicableGst() {
        return applicableGst;
    }

    public String getBookedByApartments() {
        return bookedByApartments;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getGuestPrice() {
        return guestPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getUnavailabilityText() {
        return unavailabilityText;
    }

    public boolean isAvailability() {
        return availability;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setApplicableGst(String applicableGst) {
        this.applicableGst = applicableGst;
    }

    public void setAvailability(boolean availability) {
        this.availability = availability;
    }

    public void setBookedByApartments(String bookedByApartments) {
        this.bookedByApartments = bookedByApartments;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setGuestPrice(String guestPrice) {
        this.guestPrice = guestPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setUnavailabilityText(String unavailabilityText) {
        this.unavailabilityText = unavailabilityText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startTimeStr);
        dest.writeString(endTimeStr);
        // Writes 1 or 0, which the constructor's non-zero test turns back into the same flag.
        dest.writeByte((byte) (availability ? 1 : 0));
        dest.writeString(bookedByApartments);
    }
}
