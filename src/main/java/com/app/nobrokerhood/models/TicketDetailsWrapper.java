/*
 * Wraps one TicketDetails in data and sends it through a Parcel as a single nested Parcelable,
 * written by writeToParcel and read back by the Parcel constructor via CREATOR.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketDetailsWrapper extends Response implements Parcelable {

    private TicketDetails data;

    protected TicketDetailsWrapper(Parcel in) {
        data = in.readParcelable(TicketDetails.class.getClassLoader());
    }

    public static final Creator<TicketDetailsWrapper> CREATOR = new Creator<TicketDetailsWrapper>() {
        @Override
        public TicketDetailsWrapper createFromParcel(Parcel in) {
            return new TicketDetailsWrapper(in);
        }

        @Override
        public TicketDetailsWrapper[] newArray(int size) {
            return new TicketDetailsWrapper[size];
        }
    };

    /**
     * The public no-argument constructor leaves data null until setData is called.
     */
    public TicketDetailsWrapper() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public TicketDetails getData() {
        return data;
    }

    public void setData(TicketDetails data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the fields, or null when data is null,
        // and readParcelable turns that back into null.
        dest.writeParcelable(data, flags);
    }

}
