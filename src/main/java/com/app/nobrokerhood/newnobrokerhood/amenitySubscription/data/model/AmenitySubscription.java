/*
 * Holds a plan's id and tag so they can travel in a Parcel, for example between screens. The
 * fields are read only through getters. The no-argument constructor leaves both of them null.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A subscription plan of an amenity, as the subscription details show its tag (for example
 * "Monthly").
 */
public class AmenitySubscription implements Parcelable {

    private String id;
    private String tag;

    public AmenitySubscription() {
    }

    /**
     * Reads id and then tag, the order writeToParcel writes them. A new field must be added at the
     * same place in both methods.
     */
    protected AmenitySubscription(Parcel in) {
        id = in.readString();
        tag = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the object from a Parcel.
     */
    public static final Creator<AmenitySubscription> CREATOR = new Creator<AmenitySubscription>() {
        @Override
        public AmenitySubscription createFromParcel(Parcel in) {
            return new AmenitySubscription(in);
        }

        @Override
        public AmenitySubscription[] newArray(int size) {
            return new AmenitySubscription[size];
        }
    };
}
