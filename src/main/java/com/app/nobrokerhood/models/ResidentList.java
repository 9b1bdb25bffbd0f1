/*
 * Bundles a Person and an IssueApartment as a Parcelable, so the pair can travel between Android
 * components. writeToParcel writes person and then apartment. The Parcel constructor reads them
 * back in that same order, and the two methods must stay in step.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ResidentList implements Parcelable
{
    private Person person = null;
    private IssueApartment apartment = null;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; createFromParcel delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<ResidentList> CREATOR = new Creator<ResidentList>() {
        @Override
        public ResidentList createFromParcel(Parcel in) {
            return new ResidentList(in);
        }

        @Override
        public ResidentList[] newArray(int size) {
            return new ResidentList[size];
        }
    };

    public ResidentList()
    {
    }

    @Override
    public int describeContents()
    {
        // Returning 0 declares that no file descriptors are written into the Parcel.
        return 0;
    }

    public IssueApartment getApartment()
    {
        return apartment;
    }

    public Person getPerson()
    {
        return person;
    }

    public void setApartment(IssueApartment apartment)
    {
        this.apartment = apartment;
    }

    public void setPerson(Person person)
    {
        this.person = person;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable only accepts Parcelable values, so both Person and IssueApartment must
        // implement Parcelable. A null field is written as a null marker and reads back as null.
        parcel.writeParcelable(person, i);
        parcel.writeParcelable(apartment, i);
    }

    protected ResidentList(Parcel in) {

        // Each read passes the concrete type's class loader so the nested object can be found;
        // these reads must keep the write order of person then apartment.
        person = in.readParcelable(Person.class.getClassLoader());
        apartment = in.readParcelable(IssueApartment.class.getClassLoader());
    }
}
