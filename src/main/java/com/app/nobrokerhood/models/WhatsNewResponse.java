/*
 * Carries the what's-new entries between screens inside a Parcel. The list is written as a typed
 * list and read back with the entries' own creator. Only the list crosses, and the empty
 * constructor leaves it null.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * What's new in this version, passed to the what's-new dialog; it shows the first entry.
 */
public class WhatsNewResponse implements Parcelable {

    private List<WhatsNewData> data;

    public WhatsNewResponse() {
    }

    protected WhatsNewResponse(Parcel in) {
        data = in.createTypedArrayList(WhatsNewData.CREATOR);
    }

    public List<WhatsNewData> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null, so null survives the trip.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WhatsNewResponse> CREATOR = new Creator<WhatsNewResponse>() {
        @Override
        public WhatsNewResponse createFromParcel(Parcel in) {
            return new WhatsNewResponse(in);
        }

        @Override
        public WhatsNewResponse[] newArray(int size) {
            return new WhatsNewResponse[size];
        }
    };
}
