/*
 * Bundles a Person, an Attributes object and an integer view type into one Parcelable entry for a
 * list.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ListModel implements Parcelable {

    private Person person;

    private Attributes attributes;

    /**
     * Defaults to 0 until setViewType is called; the value travels through the parcel unchanged.
     */
    private int viewType = 0;


    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * person and attributes use writeValue, which prefixes each with a type tag and accepts null,
     * so their types must be ones Parcel.writeValue can handle; viewType follows as a plain int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.person);
        dest.writeValue(this.attributes);
        dest.writeInt(this.viewType);
    }

    public ListModel() {
    }

    /**
     * Reads the two tagged values and casts them back, then the int, in the same order as
     * writeToParcel.
     */
    protected ListModel(Parcel in) {
        this.person = (Person) in.readValue(Person.class.getClassLoader());
        this.attributes = (Attributes) in.readValue(Attributes.class.getClassLoader());
        this.viewType = in.readInt();
    }

    public static final Parcelable.Creator<ListModel> CREATOR = new Parcelable.Creator<ListModel>() {
        @Override
        public ListModel createFromParcel(Parcel source) {
            return new ListModel(source);
        }

        @Override
        public ListModel[] newArray(int size) {
            return new ListModel[size];
        }
    };
}
