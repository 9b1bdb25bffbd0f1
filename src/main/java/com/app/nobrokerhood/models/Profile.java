/*
 * Carries one profile: a status flag, an id, a nested Person, and strings for visitor type,
 * company, vehicle, vehicle type, service type and picture. It implements Parcelable so it can be
 * passed between Android components. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Profile implements Parcelable {
    private boolean status;
    private String id;
    private Person person;
    private String visitorType;
    private String company;
    private String vehicle;
    private String vehicleType;
    private String serviceType;
    private String profilePic;

    public Profile() {
    }

    public String getCompany() {
        return company;
    }

    public String getId() {
        return id;
    }

    public Person getPerson() {
        return person;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes into the parcel as one byte: 1 for true, 0 for false.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        // Person is written as a nested Parcelable, so Person itself must stay Parcelable; flags
        // are passed through unchanged.
        dest.writeParcelable(this.person, flags);
        dest.writeString(this.visitorType);
        dest.writeString(this.company);
        dest.writeString(this.vehicle);
        dest.writeString(this.vehicleType);
        dest.writeString(this.serviceType);
        dest.writeString(this.profilePic);
    }

    /**
     * Reads must mirror writeToParcel exactly: adding, removing or reordering a field on one side
     * only shifts every later read and corrupts the rebuilt object.
     */
    protected Profile(Parcel in) {
        // Any nonzero byte restores true, matching the 1/0 encoding used when writing.
        this.status = in.readByte() != 0;
        this.id = in.readString();
        // Person's class loader is passed so the nested parcelable's class can be found when it is
        // recreated.
        this.person = in.readParcelable(Person.class.getClassLoader());
        this.visitorType = in.readString();
        this.company = in.readString();
        this.vehicle = in.readString();
        this.vehicleType = in.readString();
        this.serviceType = in.readString();
        this.profilePic = in.readString();
    }

    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
