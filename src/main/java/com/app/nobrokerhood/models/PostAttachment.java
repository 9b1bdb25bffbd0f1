/*
 * Wraps a single image url so it can be handed to another screen as a Parcelable: writeToParcel
 * writes the url, and CREATOR rebuilds the object through the Parcel constructor, which reads that
 * one string back.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image posted in the forum or chat, opened in the image viewer.
 */
public class PostAttachment implements Parcelable {

    private String url;

    public PostAttachment() {
    }

    protected PostAttachment(Parcel in) {
        url = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Zero because only a string is stored, with no file descriptors.
        return 0;
    }

    public static final Creator<PostAttachment> CREATOR = new Creator<PostAttachment>() {
        @Override
        public PostAttachment createFromParcel(Parcel in) {
            return new PostAttachment(in);
        }

        @Override
        public PostAttachment[] newArray(int size) {
            return new PostAttachment[size];
        }
    };
}
