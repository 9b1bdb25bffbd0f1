/*
 * Carries a facility's open and close display strings and lets Android copy them through a Parcel:
 * writeToParcel writes the two strings, and the Parcel constructor reads them back in the same
 * order when CREATOR rebuilds an instance.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One opening window of a facility, as display strings (for example "06:00 AM" and "10:00 PM").
 */
public class FacilityOpsSchedule implements Parcelable {

    private String openTimeString;
    private String closeTimeString;

    public FacilityOpsSchedule() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; swapping either side would
     * put the close time in the open field without any error.
     */
    protected FacilityOpsSchedule(Parcel in) {
        openTimeString = in.readString();
        closeTimeString = in.readString();
    }

    public String getOpenTimeString() {
        return openTimeString;
    }

    public String getCloseTimeString() {
        return closeTimeString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openTimeString);
        dest.writeString(closeTimeString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FacilityOpsSchedule> CREATOR = new Creator<FacilityOpsSchedule>() {
        @Override
        public FacilityOpsSchedule createFromParcel(Parcel in) {
            return new FacilityOpsSchedule(in);
        }

        @Override
        public FacilityOpsSchedule[] newArray(int size) {
            return new FacilityOpsSchedule[size];
        }
    };
}
