/*
 * Holds a company's id and name and makes them Parcelable so they can ride in an Intent; the two
 * strings are written and read back as id, then name.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cab or delivery company the gate may expect; handed back from the company search in an intent.
 */
public class Cab implements Parcelable {

    private String id;
    private String name;

    public Cab() {
    }

    /**
     * Builds a cab from known values; the no-argument constructor leaves both fields null.
     */
    public Cab(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Must read id first, then name, matching writeToParcel.
     */
    protected Cab(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cab> CREATOR = new Creator<Cab>() {
        @Override
        public Cab createFromParcel(Parcel in) {
            return new Cab(in);
        }

        @Override
        public Cab[] newArray(int size) {
            return new Cab[size];
        }
    };
}
