/*
 * Models any person the app shows and can be passed either as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel copy the twelve string fields in one
 * fixed order, and CREATOR ties them together for Android. getInitials is the one method with
 * logic: it prefers the initials the server sent and otherwise derives up to two letters from
 * name.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A person: resident, staff member, visitor or booking party. profilePic, colorCode and
 * initials feed the avatar: a photo when there is one, else initials on a colour.
 */
public class Person implements Parcelable, Serializable {

    private String id;
    private String name;
    private String phone;
    private String email;
    private String photo;
    private String countryCode;
    private String designation;
    private String department;
    private String address;
    private String profilePic;
    private String colorCode;
    private String initials;

    public Person() {
    }

    /**
     * Reads in the same order writeToParcel writes; a new field has to be added at the same
     * position on both sides.
     */
    protected Person(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        email = in.readString();
        photo = in.readString();
        countryCode = in.readString();
        designation = in.readString();
        department = in.readString();
        address = in.readString();
        profilePic = in.readString();
        colorCode = in.readString();
        initials = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDesignation() {
        return designation;
    }

    /** The staff member's department (for example "Security"); null for others. */
    public String getDepartment() {
        return department;
    }

    public String getAddress() {
        return address;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getColorCode() {
        return colorCode;
    }

    /** The initials sent, else the first letters of the first two words of the name. */
    public String getInitials() {
        if (initials != null && !initials.isEmpty()) return initials;
        // A null or blank name yields "" rather than throwing, so the method always returns a
        // non-null string.
        if (name == null || name.trim().isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        // Trimming first keeps split from producing an empty leading part, so charAt(0) always has
        // a character. For "  alpha beta gamma " the parts are alpha, beta and gamma, which give
        // "A" and then "B", and the loop stops at "AB". A one-word name gives a single letter.
        for (String part : name.trim().split("\\s+")) {
            sb.append(Character.toUpperCase(part.charAt(0)));
            if (sb.length() == 2) break;
        }
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(photo);
        dest.writeString(countryCode);
        dest.writeString(designation);
        dest.writeString(department);
        dest.writeString(address);
        dest.writeString(profilePic);
        dest.writeString(colorCode);
        // Writes the raw initials field, not getInitials(), so a rebuilt copy still derives
        // initials from name when none were sent.
        dest.writeString(initials);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
