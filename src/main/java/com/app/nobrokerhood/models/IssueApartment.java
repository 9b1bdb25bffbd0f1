/*
 * Describes an apartment attached to an issue, with its id, building, occupancy status in raw and
 * display forms, floor and name, and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the protected constructor form a pair that must handle the six
 * fields in the same sequence.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IssueApartment implements Parcelable {

    private String id;
    private String buildingName;
    private String occupancyStatus;
    private String occupancyStatusUI;
    private Long floor;
    private String name;


    public static final Parcelable.Creator<IssueApartment> CREATOR = new Parcelable.Creator<IssueApartment>() {
        @Override
        public IssueApartment createFromParcel(Parcel source) {
            return new IssueApartment(source);
        }

        @Override
        public IssueApartment[] newArray(int size) {
            return new IssueApartment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getOccupancyStatus() {
        return occupancyStatus;
    }

    public void setOccupancyStatus(String occupancyStatus) {
        this.occupancyStatus = occupancyStatus;
    }

    public String getOccupancyStatusUI() {
        return occupancyStatusUI;
    }

    public void setOccupancyStatusUI(String occupancyStatusUI) {
        this.occupancyStatusUI = occupancyStatusUI;
    }

    public Long getFloor() {
        return floor;
    }

    public void setFloor(Long floor) {
        this.floor = floor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go through writeString, which accepts null; floor is a boxed Long and uses
     * writeValue instead, because writeValue records a type tag and so can also represent a null
     * floor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.buildingName);
        dest.writeString(this.occupancyStatus);
        dest.writeString(this.occupancyStatusUI);
        dest.writeValue(this.floor);
        dest.writeString(this.name);
    }

    public IssueApartment() {
    }

    protected IssueApartment(Parcel in) {
        this.id = in.readString();
        this.buildingName = in.readString();
        this.occupancyStatus = in.readString();
        this.occupancyStatusUI = in.readString();
        // readValue returns the Long or null as written, and the cast restores the boxed type; the
        // class loader argument lets readValue resolve the value's class.
        this.floor = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
    }
}
