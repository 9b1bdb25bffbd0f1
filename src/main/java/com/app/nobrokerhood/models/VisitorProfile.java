/*
 * Holds a person, a picture reference and a service type for a visitor, and can cross a Parcel.
 * writeToParcel writes these three values in order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorProfile implements Parcelable {
    private Person person;
    private String profilePic;
    private String serviceType;

    public Person getPerson() {
        return person;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The protected constructor reads these three values in this exact order, so reordering
        // them here needs the same change there; a null person reads back as null.
        dest.writeParcelable(this.person, flags);
        dest.writeString(this.profilePic);
        dest.writeString(this.serviceType);
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public VisitorProfile() {
    }

    protected VisitorProfile(Parcel in) {
        this.person = in.readParcelable(Person.class.getClassLoader());
        this.profilePic = in.readString();
        this.serviceType = in.readString();
    }

    public static final Parcelable.Creator<VisitorProfile> CREATOR = new Parcelable.Creator<VisitorProfile>() {
        @Override
        public VisitorProfile createFromParcel(Parcel source) {
            return new VisitorProfile(source);
        }

        @Override
        public VisitorProfile[] newArray(int size) {
            return new VisitorProfile[size];
        }
    };
}
