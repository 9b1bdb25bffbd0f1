/*
 * Carries a list of Person objects with an apartment id so both travel through an Android Parcel
 * as one value. writeToParcel writes the list and then the id, and the Parcel constructor, reached
 * through CREATOR, reads them in that same order; changing one order without the other would
 * misread the data. The constructor and setData keep the caller's list by reference, not a copy.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TenantsWrapper implements Parcelable {
    /**
     * Starts as an empty list, but the public constructor replaces it with whatever it is given,
     * including null.
     */
    private List<Person> data = new ArrayList<>();
    private String apartmentId;

    public TenantsWrapper(List<Person> data,String apartmentId) {
        this.data = data;
        this.apartmentId = apartmentId;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public List<Person> getData() {
        return data;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public void setData(List<Person> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TenantsWrapper{" +
                "data=" + data +
                ", apartmentId='" + apartmentId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList calls each Person's own writeToParcel. A null list is written as a marker
        // that createTypedArrayList turns back into null.
        parcel.writeTypedList(this.data);
        parcel.writeString(this.apartmentId);
    }

    protected TenantsWrapper(Parcel in) {
        this.data = new ArrayList<Person>();
        // Rebuilds each element through Person.CREATOR, in the order the elements were written.
        this.data = in.createTypedArrayList(Person.CREATOR);
        this.apartmentId = in.readString();
    }

    public static final Creator<TenantsWrapper> CREATOR = new Creator<TenantsWrapper>() {
        @Override
        public TenantsWrapper createFromParcel(Parcel source) {
            return new TenantsWrapper(source);
        }

        @Override
        public TenantsWrapper[] newArray(int size) {
            return new TenantsWrapper[size];
        }
    };
}
