/*
 * Holds a receipt's id and number and makes it Parcelable so it can move between Android
 * components; writeToParcel writes id and then receiptNumber, and the Parcel constructor, called
 * by CREATOR, reads them in that order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The receipt the society issues for a payment.
 */
public class Receipt implements Parcelable {

    private String id;
    private String receiptNumber;

    public Receipt() {
    }

    /**
     * Both fields are strings, so reading them out of order would swap id and receiptNumber
     * without any error.
     */
    protected Receipt(Parcel in) {
        id = in.readString();
        receiptNumber = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(receiptNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Receipt> CREATOR = new Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        @Override
        public Receipt[] newArray(int size) {
            return new Receipt[size];
        }
    };
}
