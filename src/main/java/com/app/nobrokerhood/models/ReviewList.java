/*
 * Parcelable review record holding two names, a numeric rating, the review text and an identifier.
 * writeToParcel and the Parcel constructor handle the same five fields in the same order.
 * identifier has a getter but no setter, so within this class only the Parcel constructor assigns
 * it.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewList implements Parcelable
{

    private String providedByName;
    private String providedToName;
    private double rating;
    private String review;
    private String identifier;

    public static final Creator<ReviewList> CREATOR = new Creator<ReviewList>() {
        @Override
        public ReviewList createFromParcel(Parcel in) {
            return new ReviewList(in);
        }

        @Override
        public ReviewList[] newArray(int size) {
            return new ReviewList[size];
        }
    };

    public ReviewList()
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns null for objects built with the no-arg constructor, since nothing else in this class
     * sets identifier.
     */
    public String getIdentifier() {
        return identifier;
    }

    public String getProvidedByName()
    {
        return providedByName;
    }

    public String getProvidedToName()
    {
        return providedToName;
    }

    /**
     * rating is a primitive double, so an unset rating reads as 0.0 rather than null.
     */
    public double getRating()
    {
        return rating;
    }

    public String getReview()
    {
        return review;
    }

    public void setProvidedByName(String providedByName)
    {
        this.providedByName = providedByName;
    }

    public void setProvidedToName(String providedToName)
    {
        this.providedToName = providedToName;
    }

    public void setRating(double rating)
    {
        this.rating = rating;
    }

    public void setReview(String review)
    {
        this.review = review;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is providedByName, providedToName, rating, review, identifier. A new
        // field must be added here and in the Parcel constructor at the same position, or every
        // later read shifts.
        parcel.writeString(providedByName);
        parcel.writeString(providedToName);
        // writeDouble keeps the full value, so 4.5 comes back as 4.5.
        parcel.writeDouble(rating);
        parcel.writeString(review);
        parcel.writeString(identifier);
    }

    protected ReviewList(Parcel in) {

        // The reads mirror the writes one for one; readString returns null for a null that was
        // written.
        providedByName = in.readString();
        providedToName = in.readString();
        rating = in.readDouble();
        review = in.readString();
        identifier = in.readString();
    }
}
