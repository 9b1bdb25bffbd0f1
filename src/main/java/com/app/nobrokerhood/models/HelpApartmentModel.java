/*
 * Groups a society name with its list of apartments and moves both through a Parcel. writeToParcel
 * stores the name and then the list. The Parcel constructor, reached through CREATOR, reads them
 * back in that same order and rebuilds each Apartment through Apartment.CREATOR.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HelpApartmentModel implements Parcelable {

    private String society;

    private List<Apartment> apartments;

    public HelpApartmentModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Apartment> getApartments() {
        return apartments;
    }

    public String getSociety() {
        return society;
    }

    public void setApartments(List<Apartment> apartments) {
        this.apartments = apartments;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public static final Creator<HelpApartmentModel> CREATOR = new Creator<HelpApartmentModel>() {
        @Override
        public HelpApartmentModel createFromParcel(Parcel in) {
            return new HelpApartmentModel(in);
        }

        @Override
        public HelpApartmentModel[] newArray(int size) {
            return new HelpApartmentModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(society);
        // writeTypedList stores the element count and then each Apartment without its class name,
        // so the reader must name the type; a null list is written as a count of -1.
        dest.writeTypedList(apartments);
    }

    protected HelpApartmentModel(Parcel in) {
        society = in.readString();
        // Returns null when a null list was written, so apartments stays null rather than becoming
        // empty.
        apartments = in.createTypedArrayList(Apartment.CREATOR);
    }
}
