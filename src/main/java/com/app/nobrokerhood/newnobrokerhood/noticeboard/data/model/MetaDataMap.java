/*
 * A String-to-String HashMap that can travel in a Parcel. It writes its size and then each key and
 * value in turn, and the Parcel constructor reads the same number of pairs back with put.
 */
package com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra key/value details a notice carries (for example ids of the event it announces), read
 * from JSON as a plain object.
 */
public class MetaDataMap extends HashMap<String, String> implements Parcelable {

    public MetaDataMap() {
    }

    protected MetaDataMap(Parcel in) {
        // Pairs are read in the order they were written, key before value. A size of 0 yields an
        // empty map.
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            put(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so the reader knows how many pairs follow. Null keys or values are
        // written as null strings and read back as null.
        dest.writeInt(size());
        for (Map.Entry<String, String> entry : entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MetaDataMap> CREATOR = new Creator<MetaDataMap>() {
        @Override
        public MetaDataMap createFromParcel(Parcel in) {
            return new MetaDataMap(in);
        }

        @Override
        public MetaDataMap[] newArray(int size) {
            return new MetaDataMap[size];
        }
    };
}
