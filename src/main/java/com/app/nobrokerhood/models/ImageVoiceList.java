/*
 * Pairs a file URL with a type string and moves the pair through a Parcel. writeToParcel writes
 * the URL and then the type, and the Parcel constructor reads them in that same order. The two
 * strings would trade places if either side changed its order alone.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageVoiceList implements Parcelable {


    /**
     * The capitalised name differs from the setter's parameter fileUrl, so setFileUrl can assign
     * it without this.
     */
    private String FileUrl;

    private String type;

    public ImageVoiceList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<ImageVoiceList> CREATOR = new Creator<ImageVoiceList>() {
        @Override
        public ImageVoiceList createFromParcel(Parcel in) {
            return new ImageVoiceList(in);
        }

        @Override
        public ImageVoiceList[] newArray(int size) {
            return new ImageVoiceList[size];
        }
    };

    public String getFileUrl() {
        return FileUrl;
    }

    public String getType() {
        return type;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FileUrl);
        dest.writeString(type);
    }

    protected ImageVoiceList(Parcel in) {
        FileUrl = in.readString();
        type = in.readString();
    }
}
