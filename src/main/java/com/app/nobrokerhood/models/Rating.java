/*
 * Holds rating figures: an average, a current rating, a total count and the current review text.
 * Gson reads the current rating from the JSON key "curr", and Parcelable support writes and reads
 * the four fields in one fixed order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Rating  implements Parcelable {
    private double avg;
    /**
     * Without this annotation Gson would look for a key named currentRating instead of curr.
     */
    @SerializedName("curr")
    private double currentRating;
    private int tot;
    private String currReview;

    public Rating() {
    }
    public double getAvg() {
        return avg;
    }

    public String getCurrReview() {
        return currReview;
    }

    public double getCurrentRating() {
        return currentRating;
    }

    public int getTot() {
        return tot;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public void setCurrReview(String currReview) {
        this.currReview = currReview;
    }

    public void setCurrentRating(double currentRating) {
        this.currentRating = currentRating;
    }

    public void setTot(int tot) {
        this.tot = tot;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.avg);
        dest.writeDouble(this.currentRating);
        dest.writeInt(this.tot);
        dest.writeString(this.currReview);
    }

    /**
     * Order must match writeToParcel: two doubles, an int, then the string; any mismatch misreads
     * every later field.
     */
    protected Rating(Parcel in) {
        this.avg = in.readDouble();
        this.currentRating = in.readDouble();
        this.tot = in.readInt();
        this.currReview = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Rating objects from a parcel.
     */
    public static final Parcelable.Creator<Rating> CREATOR = new Parcelable.Creator<Rating>() {
        @Override
        public Rating createFromParcel(Parcel source) {
            return new Rating(source);
        }

        @Override
        public Rating[] newArray(int size) {
            return new Rating[size];
        }
    };
}
