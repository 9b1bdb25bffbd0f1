/*
 * Describes a society and is Parcelable so it can be handed between Android components.
 * writeToParcel flattens six strings and two doubles in a fixed order, and CREATOR rebuilds the
 * object through the Parcel constructor, which reads them back the same way.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A society (residential complex or commercial site): its name, place and the country code
 * its phone numbers default to.
 */
public class Society implements Parcelable {

    private String id;
    private String name;
    private String address;
    private String city;
    /**
     * Latitude and longitude are primitives, so they hold 0.0 when never set rather than null.
     */
    private double latitude;
    private double longitude;
    private String defaultCountryCode;
    private String societyType;

    public Society() {
    }

    protected Society(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        // The doubles sit between city and defaultCountryCode on both sides; reading them at any
        // other position would misread every field after them.
        latitude = in.readDouble();
        longitude = in.readDouble();
        defaultCountryCode = in.readString();
        societyType = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public String getSocietyType() {
        return societyType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(defaultCountryCode);
        dest.writeString(societyType);
    }

    /**
     * Zero because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Society> CREATOR = new Creator<Society>() {
        @Override
        public Society createFromParcel(Parcel in) {
            return new Society(in);
        }

        @Override
        public Society[] newArray(int size) {
            return new Society[size];
        }
    };
}
