/*
 * Carries an id, an on/off status, a notification level, a type and two string values named out
 * and in, and passes them between Android components as a Parcelable. The fields are written to a
 * Parcel and read back by the protected constructor, which CREATOR calls; both sides must use the
 * same field order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Attributes implements Parcelable {
    private String id;
    private boolean status;
    private String notificationLevel;
    private String type;
    private String out;
    private String in;

    /**
     * Sets every field except notificationLevel, which stays null until setNotificationLevel is
     * called.
     */
    public Attributes(String id, boolean status, String type, String out, String in) {
        this.id = id;
        this.status = status;
        this.type = type;
        this.out = out;
        this.in = in;
    }

    /**
     * Returns the same field as getStatus; both accessors exist side by side.
     */
    public boolean isStatus() {
        return status;
    }

    public Attributes() {
    }

    public String getId() {
        return id;
    }

    public String getIn() {
        return in;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public String getOut() {
        return out;
    }

    public boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A Parcel has no boolean write here, so status goes out as byte 1 or 0; the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.notificationLevel);
        dest.writeString(this.type);
        dest.writeString(this.out);
        dest.writeString(this.in);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; most are strings, so a
     * reordering would not fail but would put values into the wrong fields.
     */
    protected Attributes(Parcel in) {
        this.id = in.readString();
        this.status = in.readByte() != 0;
        this.notificationLevel = in.readString();
        this.type = in.readString();
        this.out = in.readString();
        this.in = in.readString();
    }

    public static final Parcelable.Creator<Attributes> CREATOR = new Parcelable.Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel source) {
            return new Attributes(source);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };
}
