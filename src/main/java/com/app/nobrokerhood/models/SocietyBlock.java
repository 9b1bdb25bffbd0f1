package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A block of a society, or a facility when facility is true (picked like a block during
 * sign-up). Handed between the sign-up screens in an intent ("block").
 */
public class SocietyBlock implements Parcelable {

    private String id;
    private String name;
    private boolean facility;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFacility() {
        return facility;
    }

    public SocietyBlock() {
    }

    protected SocietyBlock(Parcel in) {
        id = in.readString();
        name = in.readString();
        facility = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (facility ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SocietyBlock> CREATOR = new Creator<SocietyBlock>() {
        @Override
        public SocietyBlock createFromParcel(Parcel in) {
            return new SocietyBlock(in);
        }

        @Override
        public SocietyBlock[] newArray(int size) {
            return new SocietyBlock[size];
        }
    };
}
