/*
 * Holds the UPI settings mcCode and mcName, a switch that turns app filtering on or off, and a
 * list of strings named filteredApps, and parcels them between Android components. The
 * two-argument constructor sets only mcCode and mcName, leaving the filter off and the list null.
 * The no-argument constructor leaves every field unset.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UpiConfig implements Parcelable {

    private String mcCode;
    private String mcName;
    private boolean appsFilterEnabled;
    private List<String> filteredApps;

    public UpiConfig() {
    }

    public UpiConfig(String mcCode, String mcName) {
        this.mcCode = mcCode;
        this.mcName = mcName;
    }

    /**
     * Reads in writeToParcel's order: two strings, the filter flag as one byte where non-zero
     * means true, then the string list.
     */
    protected UpiConfig(Parcel in) {
        mcCode = in.readString();
        mcName = in.readString();
        appsFilterEnabled = in.readByte() != 0;
        // createStringArrayList returns null when a null list was written, so filteredApps keeps
        // its null or non-null state across the parcel.
        filteredApps = in.createStringArrayList();
    }

    public static final Creator<UpiConfig> CREATOR = new Creator<UpiConfig>() {
        @Override
        public UpiConfig createFromParcel(Parcel in) {
            return new UpiConfig(in);
        }

        @Override
        public UpiConfig[] newArray(int size) {
            return new UpiConfig[size];
        }
    };

    public List<String> getFilteredApps() {
        return filteredApps;
    }

    public String getMcCode() {
        return mcCode;
    }

    public String getMcName() {
        return mcName;
    }

    public boolean isAppsFilterEnabled() {
        return appsFilterEnabled;
    }

    public void setAppsFilterEnabled(boolean appsFilterEnabled) {
        this.appsFilterEnabled = appsFilterEnabled;
    }

    public void setFilteredApps(List<String> filteredApps) {
        this.filteredApps = filteredApps;
    }

    public void setMcCode(String mcCode) {
        this.mcCode = mcCode;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mcCode);
        dest.writeString(mcName);
        dest.writeByte((byte) (appsFilterEnabled ? 1 : 0));
        dest.writeStringList(filteredApps);
    }
}
