/*
 * Holds an assignee's id, name and status flag and is Parcelable; writeToParcel writes the two
 * strings and then status, and CREATOR rebuilds the object through the Parcel constructor.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The staff member a ticket is assigned to; status false means the assignment no longer
 * holds.
 */
public class TicketAssignee implements Parcelable {

    private String id;
    private String name;
    private boolean status;

    public TicketAssignee() {
    }

    protected TicketAssignee(Parcel in) {
        id = in.readString();
        name = in.readString();
        // The flag is read as a byte and any non-zero value counts as true, which matches the 1 or
        // 0 that writeToParcel writes.
        status = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * False when never set, because the field is a primitive boolean.
     */
    public boolean getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (status ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TicketAssignee> CREATOR = new Creator<TicketAssignee>() {
        @Override
        public TicketAssignee createFromParcel(Parcel in) {
            return new TicketAssignee(in);
        }

        @Override
        public TicketAssignee[] newArray(int size) {
            return new TicketAssignee[size];
        }
    };
}
