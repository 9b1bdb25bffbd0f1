/*
 * Parcelable parking record made up of an id, status, name, owning Apartment, Area, a
 * visitor-parking flag and a viewType int. writeToParcel and the Parcel constructor must move
 * these seven values in the same order. CREATOR lets Android rebuild it from a Parcel.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Parking implements Parcelable {

    private String id;
    private boolean status;
    private String name;
    private Apartment apartment;
    private Area area;
    private boolean visitorParking;
    /**
     * Plain int carried through the Parcel with the other fields. Nothing in this class assigns it
     * a meaning or range.
     */
    private int viewType;

    /**
     * Leaves every field at its default: null references, false flags and 0 for viewType.
     */
    public Parking() {
    }

    /**
     * Reads in the same order writeToParcel writes. The two nested objects need their own class
     * loaders so readParcelable can rebuild them as Apartment and Area.
     */
    protected Parking(Parcel in) {
        id = in.readString();
        status = in.readByte() != 0;
        name = in.readString();
        apartment = in.readParcelable(Apartment.class.getClassLoader());
        area = in.readParcelable(Area.class.getClassLoader());
        visitorParking = in.readByte() != 0;
        viewType = in.readInt();
    }

    /**
     * Android uses createFromParcel for single instances and newArray for sized typed arrays.
     */
    public static final Creator<Parking> CREATOR = new Creator<Parking>() {
        @Override
        public Parking createFromParcel(Parcel in) {
            return new Parking(in);
        }

        @Override
        public Parking[] newArray(int size) {
            return new Parking[size];
        }
    };

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Apartment getApartment() {
        return apartment;
    }

    public void setApartment(Apartment apartment) {
        this.apartment = apartment;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public boolean isVisitorParking() {
        return visitorParking;
    }

    public void setVisitorParking(boolean visitorParking) {
        this.visitorParking = visitorParking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Passes the incoming flags down to the nested Apartment and Area writes. The booleans are
     * written as 1 or 0 bytes, matching the non-zero test on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(name);
        dest.writeParcelable(apartment, flags);
        dest.writeParcelable(area, flags);
        dest.writeByte((byte) (visitorParking ? 1 : 0));
        dest.writeInt(viewType);
    }
}
