package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One visit of a daily help: in and out times in epoch milliseconds; an out time of 0 means the
 * help is still inside.
 */
public class Attendance implements Parcelable {

    private long inTime;
    private long outTime;

    public Attendance() {
    }

    protected Attendance(Parcel in) {
        inTime = in.readLong();
        outTime = in.readLong();
    }

    public long getInTime() {
        return inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(inTime);
        dest.writeLong(outTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attendance> CREATOR = new Creator<Attendance>() {
        @Override
        public Attendance createFromParcel(Parcel in) {
            return new Attendance(in);
        }

        @Override
        public Attendance[] newArray(int size) {
            return new Attendance[size];
        }
    };
}
