/*
 * Models a class offered at a facility, with its name, info, rules, photo, instructors, schedule
 * values, payment flag and extra config, and passes it through a Parcel. writeToParcel and the
 * protected constructor must keep the same field order. Within this package the simple name Class
 * refers to this model rather than java.lang.Class, so code here that needs the reflection type
 * must use the full name.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nobrokerhood.newnobrokerhood.quavoNor.models.ClassAdditionalConfig;

import java.util.List;

/**
 * Implementing the empty ClassBookingView interface lets a Class and a ClassBookingWrapper be held
 * together as one type.
 */
public class Class implements Parcelable, ClassBookingView {

    private String id;
    private String name;
    private String info;
    private String rules;
    private String photo;
    private boolean subscribed;
    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel always has pastBooking false.
     */
    private boolean pastBooking;
    private Facility facility;
    private Society society;
    private List<String> instructors;
    private String daysList;
    /**
     * startDate and endDate are plain longs that default to 0, and the class does not define their
     * unit.
     */
    private long startDate;
    private long endDate;
    private String unitName;
    /**
     * Because the field starts with "is", its setter is named setPaymentRequired and its getter
     * isPaymentRequired.
     */
    private boolean isPaymentRequired;
    private ClassAdditionalConfig classAdditionalConfig;
    private long lastUpdatedOn;
    private long createdOn;
    private String instructorLabel;

    public ClassAdditionalConfig getClassAdditionalConfig() {
        return classAdditionalConfig;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public String getDaysList() {
        return daysList;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getId() {
        return id;
    }

    public String getInstructorLabel() {
        return instructorLabel;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public boolean isPastBooking() {
        return pastBooking;
    }

    public String getRules() {
        return rules;
    }

    public String getUnitName() {
        return unitName;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public Facility getFacility() {
        return facility;
    }

    public Society getSociety() {
        return society;
    }

    public List<String> getInstructors() {
        return instructors;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isPaymentRequired() {
        return isPaymentRequired;
    }

    public void setClassAdditionalConfig(ClassAdditionalConfig classAdditionalConfig) {
        this.classAdditionalConfig = classAdditionalConfig;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setDaysList(String daysList) {
        this.daysList = daysList;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFacility(Facility facility) {
        this.facility = facility;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setInstructorLabel(String instructorLabel) {
        this.instructorLabel = instructorLabel;
    }

    public void setLastUpdatedOn(long lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPastBooking(boolean pastBooking) {
        this.pastBooking = pastBooking;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        isPaymentRequired = paymentRequired;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.info);
        dest.writeString(this.rules);
        dest.writeString(this.photo);
        // Each boolean is written as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (this.subscribed ? 1 : 0));
        // writeParcelable records the object's class name before its content, and a null facility
        // or society is written as null and read back as null. Both types must be Parcelable.
        dest.writeParcelable(this.facility, flags);
        dest.writeParcelable(this.society, flags);
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so a missing instructor list stays null.
        dest.writeStringList(this.instructors);
        dest.writeString(this.daysList);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.unitName);
        dest.writeByte((byte) (this.isPaymentRequired ? 1 : 0));
        dest.writeParcelable(this.classAdditionalConfig, flags);
        dest.writeLong(this.lastUpdatedOn);
        dest.writeLong(this.createdOn);
        dest.writeString(this.instructorLabel);
    }

    /**
     * Leaves every field at its Java default: null references, false booleans and 0 for the longs.
     */
    public Class() {
    }

    /**
     * Reads back the seventeen written fields in write order; pastBooking is not read and stays
     * false.
     */
    protected Class(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.info = in.readString();
        this.rules = in.readString();
        this.photo = in.readString();
        this.subscribed = in.readByte() != 0;
        // Passing the type's own class loader lets readParcelable find the class whose name was
        // written into the Parcel.
        this.facility = in.readParcelable(Facility.class.getClassLoader());
        this.society = in.readParcelable(Society.class.getClassLoader());
        this.instructors = in.createStringArrayList();
        this.daysList = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.unitName = in.readString();
        this.isPaymentRequired = in.readByte() != 0;
        this.classAdditionalConfig = in.readParcelable(ClassAdditionalConfig.class.getClassLoader());
        this.lastUpdatedOn = in.readLong();
        this.createdOn = in.readLong();
        this.instructorLabel = in.readString();
    }

    public static final Parcelable.Creator<Class> CREATOR = new Parcelable.Creator<Class>() {
        @Override
        public Class createFromParcel(Parcel source) {
            return new Class(source);
        }

        @Override
        public Class[] newArray(int size) {
            return new Class[size];
        }
    };
}
