/*
 * Holds one daily help entry (the person, their attributes, rating, attendance records, linked
 * apartments and gate passes, plus a visitor mask flag and temperature reading) and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and the protected Parcel constructor reads them back in that same order; CREATOR calls that
 * constructor whenever a Parcel is unpacked. Apart from the two public constructors and the
 * setters, nothing changes the fields, and the getters return the stored objects and lists
 * themselves.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DailyHelps extends Response implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only sizes an empty array
     * whose slots stay null.
     */
    public static final Parcelable.Creator<DailyHelps> CREATOR = new Parcelable.Creator<DailyHelps>() {
        @Override
        public DailyHelps createFromParcel(Parcel source) {
            return new DailyHelps(source);
        }

        @Override
        public DailyHelps[] newArray(int size) {
            return new DailyHelps[size];
        }
    };
    private Person person;
    private Attributes attributes;
    /**
     * Boxed so that a third state, null, survives parceling through writeValue/readValue alongside
     * true and false.
     */
    private Boolean visitorWearMask;
    private String visitorTemperature;
    private Rating rating;
    private String id;
    private int viewType;
    private Attendance attendance;
    private List<HelpApartmentModel> apartments;
    private List<GatePass> gatePass;
    private boolean currentlyInSociety;
    private ArrayList<Attendance> attendances;
    private String visitorHealthValue;

    /**
     * Sets only person and attributes; every other reference field starts null, viewType 0 and
     * currentlyInSociety false.
     */
    public DailyHelps(Person person, Attributes attributes) {
        this.person = person;
        this.attributes = attributes;
    }

    public DailyHelps() {

    }

    /**
     * Reads must follow writeToParcel step for step, because each read consumes the next bytes.
     * Moving, adding or removing one field on either side shifts every later read and yields wrong
     * values or an exception; for example, reading apartments before attendances would hand
     * attendance bytes to the HelpApartmentModel CREATOR.
     */
    protected DailyHelps(Parcel in) {
        person = in.readParcelable(Person.class.getClassLoader());
        attributes = in.readParcelable(Attributes.class.getClassLoader());
        // readValue returns Object, hence the cast; it gives back null when writeValue was handed
        // null.
        visitorWearMask = (Boolean) in.readValue(Boolean.class.getClassLoader());
        visitorTemperature = in.readString();
        rating = in.readParcelable(Rating.class.getClassLoader());
        id = in.readString();
        viewType = in.readInt();
        attendance = in.readParcelable(Attendance.class.getClassLoader());
        // A list written as null by writeTypedList comes back null here, not as an empty list.
        attendances = in.createTypedArrayList(Attendance.CREATOR);
        apartments = in.createTypedArrayList(HelpApartmentModel.CREATOR);
        gatePass = in.createTypedArrayList(GatePass.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        currentlyInSociety = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<HelpApartmentModel> getApartments() {
        return apartments;
    }

    public Attendance getAttendance() {
        return attendance;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<Attendance> getAttendances() {
        return attendances;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public List<GatePass> getGatePass() {
        return gatePass;
    }

    public String getId() {
        return id;
    }

    public Person getPerson() {
        return person;
    }

    public Rating getRating() {
        return rating;
    }

    public int getViewType() {
        return viewType;
    }

    public String getVisitorHealthValue() {
        return visitorHealthValue;
    }

    public String getVisitorTemperature() {
        return visitorTemperature;
    }

    public Boolean getVisitorWearMask() {
        return visitorWearMask;
    }

    public boolean isCurrentlyInSociety() {
        return currentlyInSociety;
    }

    public void setApartments(List<HelpApartmentModel> apartments) {
        this.apartments = apartments;
    }

    public void setAttendance(Attendance attendance) {
        this.attendance = attendance;
    }

    public void setAttendances(ArrayList<Attendance> attendances) {
        this.attendances = attendances;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setCurrentlyInSociety(boolean currentlyInSociety) {
        this.currentlyInSociety = currentlyInSociety;
    }

    public void setGatePass(List<GatePass> gatePass) {
        this.gatePass = gatePass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setVisitorTemperature(String visitorTemperature) {
        this.visitorTemperature = visitorTemperature;
    }

    public void setVisitorWearMask(Boolean visitorWearMask) {
        this.visitorWearMask = visitorWearMask;
    }

    @Override
    public String toString() {
        return "DailyHelps{" +
                "person=" + person +
                ", attributes=" + attributes +
                ", rating=" + rating +
                ", id='" + id + '\'' +
                ", viewType=" + viewType +
                ", attendance=" + attendance +
                ", apartments=" + apartments +
                ", gatePass=" + gatePass +
                ", currentlyInSociety=" + currentlyInSociety +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads, so both sides
        // must change together.
        dest.writeParcelable(this.person, flags);
        dest.writeParcelable(this.attributes, flags);
        dest.writeValue(this.visitorWearMask);
        dest.writeString(this.visitorTemperature);
        dest.writeParcelable(this.rating, flags);
        dest.writeString(this.id);
        dest.writeInt(this.viewType);
        dest.writeParcelable(this.attendance, flags);
        // writeTypedList has each element write itself, so the element types must match the
        // CREATORs used when reading.
        dest.writeTypedList(this.attendances);
        dest.writeTypedList(this.apartments);
        dest.writeTypedList(this.gatePass);
        // Stored as one byte, 1 for true and 0 for false, which matches the != 0 test on read.
        dest.writeByte(this.currentlyInSociety ? (byte) 1 : (byte) 0);
    }
}
