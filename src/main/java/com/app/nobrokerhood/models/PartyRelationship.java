/*
 * Parcelable link between two Person records, a subject and an object. It carries a relationship
 * type, a code, a status flag and start and end times held as longs. The full constructor sets all
 * eight fields at once. writeToParcel and the Parcel constructor transfer them in one fixed order.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PartyRelationship implements Parcelable {
    private String id;
    private boolean status;
    private String relationshipType;
    /**
     * Both dates are raw longs. Nothing here checks that startDate comes before endDate or
     * converts either value.
     */
    private long startDate;
    private long endDate;
    private String code;
    /**
     * subject and object are the two Person ends of the relationship. Either may be null, and
     * writeParcelable and readParcelable carry a null through as null.
     */
    private Person subject;
    private Person object;

    /**
     * Assigns all fields directly, with no validation or copying of the Person arguments.
     */
    public PartyRelationship(String id, boolean status, String relationshipType, long startDate, long endDate, String code, Person subject, Person object) {
        this.id = id;
        this.status = status;
        this.relationshipType = relationshipType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.code = code;
        this.subject = subject;
        this.object = object;
    }

    /**
     * Reads in the order writeToParcel writes. Person's class loader is needed so readParcelable
     * can recreate both nested Person objects.
     */
    protected PartyRelationship(Parcel in) {
        id = in.readString();
        status = in.readByte() != 0;
        relationshipType = in.readString();
        startDate = in.readLong();
        endDate = in.readLong();
        code = in.readString();
        subject = in.readParcelable(Person.class.getClassLoader());
        object = in.readParcelable(Person.class.getClassLoader());
    }

    /**
     * CREATOR is the hook Android uses to rebuild one relationship or size an array of them.
     */
    public static final Creator<PartyRelationship> CREATOR = new Creator<PartyRelationship>() {
        @Override
        public PartyRelationship createFromParcel(Parcel in) {
            return new PartyRelationship(in);
        }

        @Override
        public PartyRelationship[] newArray(int size) {
            return new PartyRelationship[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Person getObject() {
        return object;
    }

    public void setObject(Person object) {
        this.object = object;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Person getSubject() {
        return subject;
    }

    public void setSubject(Person subject) {
        this.subject = subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, status byte, type, start, end, code, subject, object. Changing this
     * sequence without changing the constructor corrupts every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(relationshipType);
        dest.writeLong(startDate);
        dest.writeLong(endDate);
        dest.writeString(code);
        dest.writeParcelable(subject, flags);
        dest.writeParcelable(object, flags);
    }
}
