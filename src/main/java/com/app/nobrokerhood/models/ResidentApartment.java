/*
 * Describes one residence a user holds: the apartment, its area and society, family details, a
 * list view type, a selection flag, state and type strings, and restricted features. Selecting it
 * through setSelected also records the society's id in the shared FrequentUseUserDetail singleton,
 * so that singleton follows whichever apartment was last selected. It is Parcelable, and
 * writeToParcel and the Parcel constructor must handle their fields in the same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nobrokerhood.newnobrokerhood.parent.data.model.RestrictedFeatures;

import java.util.List;

public class ResidentApartment implements Parcelable {
    private Apartment apartment;
    private Area area;
    private Society society;
    private FamilyDetails familyDetails;
    private int viewType;
    private boolean isSelected;
    private String state, type;
    private List<RestrictedFeatures> restrictedFeatures;

    /**
     * Assigns isSelected directly, so constructing an already selected apartment does not update
     * the shared society id; only setSelected does that.
     */
    public ResidentApartment(Apartment apartment, Area area, Society society, int viewType, boolean isSelected) {
        this.apartment = apartment;
        this.area = area;
        this.society = society;
        this.viewType = viewType;
        this.isSelected = isSelected;
    }


    public ResidentApartment() {
    }

    public Apartment getApartment() {
        return apartment;
    }

    /** The id of the flat itself; null when the flat is missing. */
    public String getId() {
        return apartment == null ? null : apartment.getId();
    }

    public Area getArea() {
        return area;
    }

    public FamilyDetails getFamilyDetails() {
        return familyDetails;
    }

    public List<RestrictedFeatures> getRestrictedFeatures() {
        return restrictedFeatures;
    }


    public Society getSociety() {
        return society;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setApartment(Apartment apartment) {
        this.apartment = apartment;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setFamilyDetails(FamilyDetails familyDetails) {
        this.familyDetails = familyDetails;
    }

    public void setRestrictedFeatures(List<RestrictedFeatures> restrictedFeatures) {
        this.restrictedFeatures = restrictedFeatures;
    }

    /**
     * Deselecting never clears the shared id. For example, selecting apartment A and then
     * deselecting it leaves A's society id stored until another apartment is selected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        // Needs a society with a non-null id; otherwise only the local flag changes.
        if (isSelected && society != null && society.getId() != null) {
            // maintain selected Society's ID
            FrequentUseUserDetail.INSTANCE.setSocietyId(society.getId());
        }
    }


    public void setSociety(Society society) {
        this.society = society;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return "ResidentApartment{" +
                "apartment=" + apartment +
                ", area=" + area +
                ", society=" + society +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested parcelables are written first; each needs its own CREATOR so the matching reads
        // in the Parcel constructor can rebuild them.
        dest.writeParcelable(this.apartment, flags);
        dest.writeParcelable(this.area, flags);
        dest.writeParcelable(this.society, flags);
        dest.writeInt(this.viewType);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.state);
        dest.writeString(this.type);
        // writeTypedList handles a null list as well as a filled one, and createTypedArrayList
        // reads it back as null in that case.
        dest.writeTypedList(this.restrictedFeatures);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Restoring isSelected here bypasses
     * setSelected, so unparceling leaves the shared society id untouched.
     */
    protected ResidentApartment(Parcel in) {
        this.apartment = in.readParcelable(Apartment.class.getClassLoader());
        this.area = in.readParcelable(Area.class.getClassLoader());
        this.society = in.readParcelable(Society.class.getClassLoader());
        this.viewType = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.state = in.readString();
        this.type = in.readString();
        // Uses RestrictedFeatures.CREATOR, so that type must stay Parcelable for this read to
        // compile.
        this.restrictedFeatures = in.createTypedArrayList(RestrictedFeatures.CREATOR);
    }

    public static final Parcelable.Creator<ResidentApartment> CREATOR = new Parcelable.Creator<ResidentApartment>() {
        @Override
        public ResidentApartment createFromParcel(Parcel source) {
            return new ResidentApartment(source);
        }

        @Override
        public ResidentApartment[] newArray(int size) {

            return new ResidentApartment[size];
        }
    };
}
