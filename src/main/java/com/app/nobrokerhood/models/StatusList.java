/*
 * Holds one status's id and name and is Parcelable: writeToParcel writes id and then name, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them in that same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A helpdesk ticket status of a category.
 */
public class StatusList implements Parcelable {

    private String id;
    private String name;

    public StatusList() {
    }

    /**
     * Must read id before name to match writeToParcel; reversing them would swap the two strings
     * silently.
     */
    protected StatusList(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public static final Creator<StatusList> CREATOR = new Creator<StatusList>() {
        @Override
        public StatusList createFromParcel(Parcel in) {
            return new StatusList(in);
        }

        @Override
        public StatusList[] newArray(int size) {
            return new StatusList[size];
        }
    };
}
