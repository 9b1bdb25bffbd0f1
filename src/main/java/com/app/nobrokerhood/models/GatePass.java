/*
 * Holds one gate pass record and carries it between Android components through a Parcel. Code
 * builds an instance with the no-argument constructor and setters. writeToParcel and the Parcel
 * constructor, reached through CREATOR, move the ten fields across in one shared fixed order.
 * Adding, removing or moving a field on one side alone makes every later value read from the wrong
 * slot.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GatePass implements Parcelable {


    private String id;

    private boolean status;

    private long createdOn;

    private String identifier;

    private boolean askFeedback;

    private String voiceNote;

    private String images;

    private Profile issuedBy;

    private Profile issuedTo;


    /**
     * Leaves every field at its Java default (null, false or 0) until a setter fills it.
     */
    public GatePass() {

    }



    @Override
    public int describeContents() {
        return 0;
    }



    public long getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getImages() {
        return images;
    }

    public Profile getIssuedBy() {
        return issuedBy;
    }

    public Profile getIssuedTo() {
        return issuedTo;
    }

    public String getNote() {
        return note;
    }

    public String getVoiceNote() {
        return voiceNote;
    }

    public boolean isAskFeedback() {
        return askFeedback;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAskFeedback(boolean askFeedback) {
        this.askFeedback = askFeedback;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIssuedBy(Profile issuedBy) {
        this.issuedBy = issuedBy;
    }

    public void setIssuedTo(Profile issuedTo) {
        this.issuedTo = issuedTo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVoiceNote(String voiceNote) {
        this.voiceNote = voiceNote;
    }

    /**
     * Declared after the setters, but written and read last in the parcel, after both profiles.
     */
    private String note;

    public static final Creator<GatePass> CREATOR = new Creator<GatePass>() {
        @Override
        public GatePass createFromParcel(Parcel in) {
            return new GatePass(in);
        }

        @Override
        public GatePass[] newArray(int size) {
            return new GatePass[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader turns any
        // nonzero byte back into true.
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeLong(createdOn);
        dest.writeString(identifier);
        dest.writeByte((byte) (askFeedback ? 1 : 0));
        dest.writeString(voiceNote);
        dest.writeString(images);
        // writeParcelable stores each profile's class name ahead of its data, which readParcelable
        // needs to rebuild it; a null profile comes back null.
        dest.writeParcelable(issuedBy, flags);
        dest.writeParcelable(issuedTo, flags);
        dest.writeString(note);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so swapping two reads here puts
     * one field's value into another.
     */
    protected GatePass(Parcel in) {
        id = in.readString();
        status = in.readByte() != 0;
        createdOn = in.readLong();
        identifier = in.readString();
        askFeedback = in.readByte() != 0;
        voiceNote = in.readString();
        images = in.readString();
        // The Profile class loader lets the class name stored by writeParcelable resolve to
        // Profile.
        issuedBy = in.readParcelable(Profile.class.getClassLoader());
        issuedTo = in.readParcelable(Profile.class.getClassLoader());
        note = in.readString();
    }
}
