/*
 * Parcelable bundle of Parking entries together with the apartment id they belong to.
 * writeToParcel sends the list first and then the id, and the Parcel constructor reads them back
 * in that order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ParkingWrapper implements Parcelable {

    private List<Parking> data = new ArrayList<>();
    private String apartmentId;

    /**
     * Stores both arguments as they are. A null list replaces the initial empty list.
     */
    public ParkingWrapper(List<Parking> data, String apartmentId) {
        this.data = data;
        this.apartmentId = apartmentId;
    }

    /**
     * The list is read before the apartment id to match the write order.
     */
    protected ParkingWrapper(Parcel in) {
        data = new ArrayList<>();
        // createTypedArrayList rebuilds each element through Parking.CREATOR, so it only pairs
        // with writeTypedList and not with writeList.
        data = in.createTypedArrayList(Parking.CREATOR);
        apartmentId = in.readString();
    }

    public static final Creator<ParkingWrapper> CREATOR = new Creator<ParkingWrapper>() {
        @Override
        public ParkingWrapper createFromParcel(Parcel in) {
            return new ParkingWrapper(in);
        }

        @Override
        public ParkingWrapper[] newArray(int size) {
            return new ParkingWrapper[size];
        }
    };

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public List<Parking> getData() {
        return data;
    }

    public void setData(List<Parking> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ParkingWrapper{" +
                "data=" + data +
                ", apartmentId='" + apartmentId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each Parking without class names. That
        // is why the reader must be given Parking.CREATOR.
        dest.writeTypedList(data);
        dest.writeString(apartmentId);
    }
}
