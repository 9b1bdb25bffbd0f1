/*
 * Holds one contact's profile as a Sugar ORM record that can also pass between Android components
 * as a Parcelable or through Java serialization. Persisted fields are plain getter and setter
 * pairs. Fields marked @Ignore (layout type, blocked lists, selection) live only in memory but are
 * still written to the parcel. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order, because a Parcel carries no field names.
 */
package com.app.nobrokerhood.models;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.List;

import app.util.DoorUtilities;

public class UserContact extends SugarRecord implements Parcelable,Serializable {

    @Unique
    private String firebaseId;

    private String availability;

    private String email;

    /**
     * Kept exactly as setFlats received it; getFlats and getFlatOrDesignation add a space after
     * each comma only when reading.
     */
    private String flats;

    private String name;

    private String pictureURL;

    private String pushToken;

    private Long updatedMeta;

    private Long updatedThreads;

    private int isAdmin;
    
    private String blockedBy;
    
    private String blockedId;

    @Ignore
    private CONTACT_LAYOUT layoutType;

    @Ignore
    private List<String> blockedByList;

    @Ignore
    private List<String> blockedIdList;
    
    @Ignore
    private boolean selected;

    private String department;

    private String designation;


    /**
     * Builds an in-memory contact of the given kind; every other field stays null, zero or false
     * until set.
     */
    public UserContact(CONTACT_LAYOUT layoutType) {
        super();
        this.layoutType = layoutType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvailability() {
        return availability;
    }

    public String getBlockedBy() {
        return blockedBy;
    }

    public String getBlockedId() {
        return blockedId;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    /**
     * Returns designation only when DoorUtilities reports a commercial society and designation is
     * non-empty; otherwise it formats flats like getFlats, e.g. "A-101,B-202" becomes "A-101,
     * B-202", and null or empty flats give "".
     */
    public String getFlatOrDesignation() {
        if(DoorUtilities.isCurrentSocietyCommercial() && !TextUtils.isEmpty(designation))
            return designation;
        else
            return flats != null && flats.length() != 0 ? flats.replaceAll(",",", ") : "";
    }

    /**
     * Never returns null. Because the stored value is left untouched, passing this result back to
     * setFlats makes later reads show two spaces after each comma.
     */
    public String getFlats() {
        return flats != null && flats.length() != 0 ? flats.replaceAll(",",", ") : "";
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public CONTACT_LAYOUT getLayoutType() {
        return layoutType;
    }

    public String getName() {
        return name;
    }

    public String getPictureURL() {
        return pictureURL;
    }

    public String getPushToken() {
        return pushToken;
    }

    public Long getUpdatedMeta() {
        return updatedMeta;
    }

    public Long getUpdatedThreads() {
        return updatedThreads;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setBlockedBy(String blockedBy) {
        this.blockedBy = blockedBy;
    }

    public void setBlockedId(String blockedId) {
        this.blockedId = blockedId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setFlats(String flats) {
        this.flats = flats;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setLayoutType(CONTACT_LAYOUT layoutType) {
        this.layoutType = layoutType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setUpdatedMeta(Long updatedMeta) {
        this.updatedMeta = updatedMeta;
    }

    public void setUpdatedThreads(Long updatedThreads) {
        this.updatedThreads = updatedThreads;
    }

    /**
     * Covers only the first nine fields; admin, blocked, layout, selection, department and
     * designation are left out.
     */
    @Override
    public String toString() {
        return "UserContact{" +
                "firebaseId='" + firebaseId + '\'' +
                ", availability='" + availability + '\'' +
                ", email='" + email + '\'' +
                ", flats='" + flats + '\'' +
                ", name='" + name + '\'' +
                ", pictureURL='" + pictureURL + '\'' +
                ", pushToken='" + pushToken + '\'' +
                ", updatedMeta=" + updatedMeta +
                ", updatedThreads=" + updatedThreads +
                '}';
    }

    /**
     * Writes eighteen values in a fixed sequence that the Parcel constructor reads back one for
     * one, so a new field must go at the same position in both methods. writeValue lets a null
     * Long through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firebaseId);
        dest.writeString(this.availability);
        dest.writeString(this.email);
        dest.writeString(this.flats);
        dest.writeString(this.name);
        dest.writeString(this.pictureURL);
        dest.writeString(this.pushToken);
        dest.writeValue(this.updatedMeta);
        dest.writeValue(this.updatedThreads);
        dest.writeInt(this.isAdmin);
        // -1 marks a missing layout type
        dest.writeInt(this.layoutType == null ? -1 : this.layoutType.ordinal());
        dest.writeString(this.blockedBy);
        dest.writeString(this.blockedId);
        dest.writeStringList(this.blockedByList);
        dest.writeStringList(this.blockedIdList);
        // selected travels as one byte, 1 for true and 0 for false, which the read side turns back
        // with != 0.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.department);
        dest.writeString(this.designation);
    }

    /**
     * Sugar ORM uses this no-argument constructor to instantiate the rows it loads.
     */
    public UserContact() {
    }

    protected UserContact(Parcel in) {
        this.firebaseId = in.readString();
        this.availability = in.readString();
        this.email = in.readString();
        this.flats = in.readString();
        this.name = in.readString();
        this.pictureURL = in.readString();
        this.pushToken = in.readString();
        this.updatedMeta = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedThreads = (Long) in.readValue(Long.class.getClassLoader());
        this.isAdmin = in.readInt();
        int tmpLayoutType = in.readInt();
        // -1 restores null, and any other int indexes CONTACT_LAYOUT.values(), e.g. 2 gives
        // HEADER.
        this.layoutType = tmpLayoutType == -1 ? null : CONTACT_LAYOUT.values()[tmpLayoutType];
        this.blockedBy = in.readString();
        this.blockedId = in.readString();
        this.blockedByList = in.createStringArrayList();
        this.blockedIdList = in.createStringArrayList();
        this.selected = in.readByte() != 0;
        this.department = in.readString();
        this.designation = in.readString();
    }

    /**
     * The Parcelable contract needs this: createFromParcel rebuilds an instance, and newArray
     * returns a typed array whose slots start null.
     */
    public static final Parcelable.Creator<UserContact> CREATOR = new Parcelable.Creator<UserContact>() {
        @Override
        public UserContact createFromParcel(Parcel source) {
            return new UserContact(source);
        }

        @Override
        public UserContact[] newArray(int size) {
            return new UserContact[size];
        }
    };

    /**
     * Each constant's ordinal is what crosses a parcel, so reordering constants changes what a
     * given int decodes to.
     */
    public enum CONTACT_LAYOUT{
        CONTACT,
        ADD_MORE,
        HEADER,
        FOOTER,
    }
}
