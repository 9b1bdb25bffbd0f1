/*
 * Holds a sub-category's id, name, display name and document url and is Parcelable so it can be
 * passed between Android components; writeToParcel writes the four strings, and CREATOR rebuilds
 * the object through the Parcel constructor.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A helpdesk sub-category a ticket can be raised under.
 */
public class SubCategory implements Parcelable {

    private String id;
    private String name;
    private String displayName;
    private String docUrl;

    public SubCategory() {
    }

    /**
     * Reads id, name, displayName and docUrl in the order writeToParcel writes them; all four are
     * strings, so a wrong order would swap values without any error.
     */
    protected SubCategory(Parcel in) {
        id = in.readString();
        name = in.readString();
        displayName = in.readString();
        docUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDocUrl() {
        return docUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(docUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
