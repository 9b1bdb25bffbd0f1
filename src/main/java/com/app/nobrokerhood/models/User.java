/*
 * Models a user with identity, state, verification flags, relationships and the ids of the
 * societies they administer, and offers a static Glide helper for loading avatar images. The admin
 * checks compare that id list against a given id, or against the society id that DoorUtilities
 * reports for the app. They log a message and return false when the list is null or empty, or when
 * the lookup throws. Parcel round trips carry id, status, person, state, phoneVerified, username
 * and both string lists; createdOn and userVerified are not written and come back as 0 and false.
 */
package com.app.nobrokerhood.models;

import imaging.ImageRequestOptions;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.app.DoorAppController;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import util.AppLogger;
import app.util.DoorUtilities;

public class User implements Parcelable {
    private String id;
    private boolean status;
    private Person person;
    private String state;
    private boolean phoneVerified;
    private String username;
    /**
     * relationships starts empty, but the public constructor overwrites it with its argument,
     * which may be null. adminSocities is not a constructor argument, so it stays empty unless a
     * parcel supplies it.
     */
    private List<String> relationships = new ArrayList<>();
    private List<String> adminSocities = new ArrayList<>();
    private long createdOn;
    private boolean userVerified;

    public User(String id, boolean status, Person person, String state, boolean phoneVerified, String username, List<String> relationships) {
        this.id = id;
        this.status = status;
        this.person = person;
        this.state = state;
        this.phoneVerified = phoneVerified;
        this.username = username;
        this.relationships = relationships;
    }

    /**
     * With a non-null URL, Glide loads it using default request options built from the
     * ImageRequestOptions calls. With null, it loads the local grey user drawable instead, which
     * also serves as the placeholder. An empty string is not null, so it takes the URL path.
     */
    public static void loadImage(ImageView imageView, String imageUrl) {
        if (imageUrl != null)
            Glide.with(imageView.getContext())
                    .setDefaultRequestOptions(new ImageRequestOptions()
                            .e0(R.drawable.ic_user_light_grey)
                            .n(R.drawable.ic_user_light_grey))
                    .applyDefaultRequestOptions(new ImageRequestOptions().f())
                    .load(imageUrl)
                    .into(imageView);
        else {
            Glide.with(imageView.getContext())
                    .load(R.drawable.ic_user_light_grey)
                    .placeholder(R.drawable.ic_user_light_grey)
                    .into(imageView);
        }
    }

    /**
     * Reads in writeToParcel's order. Booleans are single bytes where any non-zero value is true,
     * and createdOn and userVerified keep their defaults.
     */
    protected User(Parcel in) {
        id = in.readString();
        status = in.readByte() != 0;
        person = in.readParcelable(Person.class.getClassLoader());
        state = in.readString();
        phoneVerified = in.readByte() != 0;
        username = in.readString();
        // createStringArrayList yields null when a null list was written, so these lists can be
        // null after unparcelling even though they start empty.
        relationships = in.createStringArrayList();
        adminSocities = in.createStringArrayList();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<String> getAdminSocieties() {
        return adminSocities;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public String getId() {
        return id;
    }

    public Person getPerson() {
        return person;
    }

    public List<String> getRelationships() {
        return relationships;
    }

    public String getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Fetches the selected society id only when the admin list is non-empty, then tests membership
     * with contains. For example, an admin list ["s1","s2"] with selected id "s2" gives true, and
     * selected id "s3" gives false. Any exception from the lookup is logged and the result stays
     * false.
     */
    public boolean isAdminOfSelectedSociety() {
        boolean isAdminOfSelectedSociety = false;
        try {
            if (this.getAdminSocieties() == null) {
                AppLogger.log("User", "Not receiving 'adminSocities'");
            } else if (this.getAdminSocieties().size() == 0) {
                AppLogger.log("User", "'adminSocities' is Empty");
            } else {
                String selectedSociety = DoorUtilities.getInstance().getSocietyId(DoorAppController.getInstance());
                isAdminOfSelectedSociety = this.getAdminSocieties().contains(selectedSociety);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return isAdminOfSelectedSociety;
    }

    /**
     * Applies the same null and empty checks as isAdminOfSelectedSociety, but tests the given id.
     * A null or empty list logs a message and returns false.
     */
    public boolean isAdminOfSociety(String societyId) {
        boolean isAdminOfSelectedSociety = false;
        try {
            if (this.getAdminSocieties() == null) {
                AppLogger.log("User", "Not receiving 'adminSocities'");
            } else if (this.getAdminSocieties().size() == 0) {
                AppLogger.log("User", "'adminSocities' is Empty");
            } else {
                isAdminOfSelectedSociety = this.getAdminSocieties().contains(societyId);
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return isAdminOfSelectedSociety;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setRelationships(List<String> relationships) {
        this.relationships = relationships;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Leaves out adminSocities, createdOn and userVerified, so two users that differ only in those
     * fields print the same.
     */
    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", person=" + person +
                ", state='" + state + '\'' +
                ", phoneVerified=" + phoneVerified +
                ", username='" + username + '\'' +
                ", relationships=" + relationships +
                '}';
    }

    /**
     * Must stay in step with the Parcel constructor: string, byte, parcelable, string, byte,
     * string, then the two string lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeParcelable(person, flags);
        dest.writeString(state);
        dest.writeByte((byte) (phoneVerified ? 1 : 0));
        dest.writeString(username);
        dest.writeStringList(relationships);
        dest.writeStringList(adminSocities);
    }
}
