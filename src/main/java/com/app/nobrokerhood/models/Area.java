/*
 * Holds an area's id, name, phone and type strings and makes them Parcelable. writeToParcel and
 * the Parcel constructor handle the four strings in one fixed order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An area of a society (a tower, gate or clubhouse) where a facility or flat is.
 */
public class Area implements Parcelable {

    private String id;
    private String name;
    private String phone;
    private String type;

    public Area() {
    }

    /**
     * Reads in the order writeToParcel writes: id, name, phone, type. A mismatch silently moves
     * values into the wrong fields.
     */
    protected Area(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        type = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR; without it a Parcel cannot rebuild an Area.
     */
    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
