/*
 * Carries an issue area's id, name and area type in raw and display forms, and implements
 * Parcelable so the four strings can be passed between Android components and nested in
 * IssueCategoryData's parceled lists.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IssueArea implements Parcelable {

    private String id;
    private String name;
    private String areaType;
    private String areaTypeUI;


    public static final Parcelable.Creator<IssueArea> CREATOR = new Parcelable.Creator<IssueArea>() {
        @Override
        public IssueArea createFromParcel(Parcel source) {
            return new IssueArea(source);
        }

        @Override
        public IssueArea[] newArray(int size) {
            return new IssueArea[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaTypeUI() {
        return areaTypeUI;
    }

    public void setAreaTypeUI(String areaTypeUI) {
        this.areaTypeUI = areaTypeUI;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings in declaration order; each may be null, as writeString allows it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.areaType);
        dest.writeString(this.areaTypeUI);
    }

    public IssueArea() {
    }

    /**
     * Must read in the same order writeToParcel wrote; a mismatch would swap values such as name
     * and areaType without raising any error.
     */
    protected IssueArea(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.areaType = in.readString();
        this.areaTypeUI = in.readString();
    }
}
