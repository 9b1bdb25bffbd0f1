/*
 * Describes both ends of a call notification, the source party and the dest party, each with a
 * phone, a person id, a name, a profile picture and a flat name. All ten values are strings,
 * filled through setters or rebuilt from a Parcel. writeToParcel and the protected constructor
 * must handle the fields in the same order, and CREATOR connects the Parcel read path to that
 * constructor.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CallNotificationModel implements Parcelable {

    private String sourceUserPhone;
    private String destPersonId;
    private String sourceUserName;
    private String sourceProfilePic;
    private String sourceFlatName;
    private String destUserName;
    private String sourcePersonId;
    private String destUserPhone;
    private String destProfilePic;
    private String destFlatName;

    /**
     * Leaves all ten fields null; callers fill only the fields they need through the setters.
     */
    public CallNotificationModel() {
    }

    public String getDestFlatName() {
        return this.destFlatName;
    }

    public String getDestPersonId() {
        return this.destPersonId;
    }

    public String getDestProfilePic() {
        return this.destProfilePic;
    }

    public String getDestUserName() {
        return this.destUserName;
    }

    public String getDestUserPhone() {
        return this.destUserPhone;
    }

    public String getSourceFlatName() {
        return this.sourceFlatName;
    }

    public String getSourcePersonId() {
        return this.sourcePersonId;
    }

    public String getSourceProfilePic() {
        return this.sourceProfilePic;
    }

    public String getSourceUserName() {
        return this.sourceUserName;
    }

    public String getSourceUserPhone() {
        return this.sourceUserPhone;
    }

    public void setDestFlatName(String destFlatName) {
        this.destFlatName = destFlatName;
    }

    public void setDestPersonId(String destPersonId) {
        this.destPersonId = destPersonId;
    }

    public void setDestProfilePic(String destProfilePic) {
        this.destProfilePic = destProfilePic;
    }

    public void setDestUserName(String destUserName) {
        this.destUserName = destUserName;
    }

    public void setDestUserPhone(String destUserPhone) {
        this.destUserPhone = destUserPhone;
    }

    public void setSourceFlatName(String sourceFlatName) {
        this.sourceFlatName = sourceFlatName;
    }

    public void setSourcePersonId(String sourcePersonId) {
        this.sourcePersonId = sourcePersonId;
    }

    public void setSourceProfilePic(String sourceProfilePic) {
        this.sourceProfilePic = sourceProfilePic;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public void setSourceUserPhone(String sourceUserPhone) {
        this.sourceUserPhone = sourceUserPhone;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors, so no special content flags
        // apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sourceUserPhone);
        dest.writeString(this.destPersonId);
        dest.writeString(this.sourceUserName);
        dest.writeString(this.sourceProfilePic);
        dest.writeString(this.sourceFlatName);
        dest.writeString(this.destUserName);
        dest.writeString(this.sourcePersonId);
        dest.writeString(this.destUserPhone);
        dest.writeString(this.destProfilePic);
        dest.writeString(this.destFlatName);
    }

    /**
     * Mirrors the write order exactly. All ten values are strings, so swapping two reads raises no
     * error but silently exchanges values, for example putting the dest phone into
     * sourceUserPhone.
     */
    protected CallNotificationModel(Parcel in) {
        this.sourceUserPhone = in.readString();
        this.destPersonId = in.readString();
        this.sourceUserName = in.readString();
        this.sourceProfilePic = in.readString();
        this.sourceFlatName = in.readString();
        this.destUserName = in.readString();
        this.sourcePersonId = in.readString();
        this.destUserPhone = in.readString();
        this.destProfilePic = in.readString();
        this.destFlatName = in.readString();
    }

    /**
     * The static CREATOR field is what Android uses to rebuild this type from a Parcel, for
     * example when it is read out of a Bundle or an Intent extra.
     */
    public static final Parcelable.Creator<CallNotificationModel> CREATOR = new Parcelable.Creator<CallNotificationModel>() {
        @Override
        public CallNotificationModel createFromParcel(Parcel source) {
            return new CallNotificationModel(source);
        }

        @Override
        public CallNotificationModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; this is used when
            // unparceling arrays of this type.
            return new CallNotificationModel[size];
        }
    };
}
