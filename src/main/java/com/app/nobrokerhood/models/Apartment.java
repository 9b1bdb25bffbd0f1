/*
 * Holds a flat's id, name, phone numbers, ownership type and occupancy status as strings, and
 * makes them Parcelable so a flat can be passed between Android components. writeToParcel flattens
 * the eight strings, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A flat of a society: its name, the numbers the gate calls (intercom, secondary
 * intercom, extension) and who lives there.
 */
public class Apartment implements Parcelable {

    private String id;
    private String name;
    private String phone;
    private String intercom;
    private String secondaryIntercom;
    private String ext;
    private String ownershipType;
    private String occupancyStatus;

    public Apartment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the Parcel stores bare
     * values without names, so reordering or adding a field on one side only shifts every later
     * value into the wrong field.
     */
    protected Apartment(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        intercom = in.readString();
        secondaryIntercom = in.readString();
        ext = in.readString();
        ownershipType = in.readString();
        occupancyStatus = in.readString();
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

    public String getIntercom() {
        return intercom;
    }

    /**
     * Only the two intercom numbers have setters; the other fields can be set only when the object
     * is built.
     */
    public void setIntercom(String intercom) {
        this.intercom = intercom;
    }

    public String getSecondaryIntercom() {
        return secondaryIntercom;
    }

    public void setSecondaryIntercom(String secondaryIntercom) {
        this.secondaryIntercom = secondaryIntercom;
    }

    public String getExt() {
        return ext;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public String getOccupancyStatus() {
        return occupancyStatus;
    }

    /**
     * writeString accepts null, so a missing number stays null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(intercom);
        dest.writeString(secondaryIntercom);
        dest.writeString(ext);
        dest.writeString(ownershipType);
        dest.writeString(occupancyStatus);
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild an Apartment from a
     * Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<Apartment> CREATOR = new Creator<Apartment>() {
        @Override
        public Apartment createFromParcel(Parcel in) {
            return new Apartment(in);
        }

        @Override
        public Apartment[] newArray(int size) {
            return new Apartment[size];
        }
    };
}
