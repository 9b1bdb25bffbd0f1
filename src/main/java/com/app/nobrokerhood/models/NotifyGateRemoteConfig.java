/*
 * Describes one company or service from the remote config and can travel between Android
 * components as a Parcelable. The four-argument constructor builds it locally, and writeToParcel
 * flattens the four strings. CREATOR rebuilds it through the Parcel constructor, which must read
 * name, id, displayName and iconName in the order they were written.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery company, cab company or service that a resident can tell the gate about, as the
 * remote config lists them (name, id, the name shown, the icon's name).
 */
public class NotifyGateRemoteConfig implements Parcelable {

    private String name;
    private String id;
    private String displayName;
    private String iconName;

    public NotifyGateRemoteConfig() {
    }

    public NotifyGateRemoteConfig(String name, String id, String displayName, String iconName) {
        this.name = name;
        this.id = id;
        this.displayName = displayName;
        this.iconName = iconName;
    }

    /**
     * The order must mirror writeToParcel exactly; since all four fields are strings, a mismatch
     * would not fail but would silently swap values, such as id landing in name.
     */
    protected NotifyGateRemoteConfig(Parcel in) {
        name = in.readString();
        id = in.readString();
        displayName = in.readString();
        iconName = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconName() {
        return iconName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(displayName);
        dest.writeString(iconName);
    }

    /**
     * Zero because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyGateRemoteConfig> CREATOR = new Creator<NotifyGateRemoteConfig>() {
        @Override
        public NotifyGateRemoteConfig createFromParcel(Parcel in) {
            return new NotifyGateRemoteConfig(in);
        }

        @Override
        public NotifyGateRemoteConfig[] newArray(int size) {
            return new NotifyGateRemoteConfig[size];
        }
    };
}
