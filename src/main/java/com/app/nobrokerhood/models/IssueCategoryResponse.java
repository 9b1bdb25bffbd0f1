/*
 * Response subtype whose payload is an IssueCategoryData, parceled as a single nested Parcelable.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IssueCategoryResponse extends Response implements Parcelable {

    private IssueCategoryData data = null;

    public IssueCategoryData getData() {
        return data;
    }

    public void setData(IssueCategoryData data) {
        this.data = data;
    }

    public static final Creator<IssueCategoryResponse> CREATOR = new Creator<IssueCategoryResponse>() {
        @Override
        public IssueCategoryResponse createFromParcel(Parcel in) {
            return new IssueCategoryResponse(in);
        }

        @Override
        public IssueCategoryResponse[] newArray(int size) {
            return new IssueCategoryResponse[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only data is written here; nothing from the Response superclass goes into the parcel, so
     * those values are not present after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public IssueCategoryResponse() {
    }

    protected IssueCategoryResponse(Parcel in) {
        // Passes IssueCategoryData's class loader so readParcelable can find its CREATOR; a data
        // value written as null comes back as null.
        this.data = in.readParcelable(IssueCategoryData.class.getClassLoader());
    }

}
