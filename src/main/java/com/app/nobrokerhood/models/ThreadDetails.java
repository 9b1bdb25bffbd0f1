/*
 * Models a chat thread for two uses: local storage through Sugar ORM, which it extends, and
 * passing between Android components as a Parcelable. The nested objects (details, last message,
 * update stamps, users, contact) are marked @Ignore so the ORM skips them, and each has a JSON
 * string twin that is stored in its place. createJsonString fills the strings from the objects and
 * has to run before a save; mapJsonStringToModel rebuilds the objects from the strings and has to
 * run after a load. The Parcel path carries the objects themselves, and each nested class parcels
 * its own fields in a fixed order.
 */
package com.app.nobrokerhood.models;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.util.ArrayList;

public class ThreadDetails extends SugarRecord implements Parcelable {

    @Ignore
    public Details details;

    @Ignore
    public LastMessage lastMessage;

    @Ignore
    public Updated updated;

    @Ignore
    private ArrayList<Users> usersList;

    @Unique
    public String firebaseKey;

    @Ignore
    private UserContact userContact;

    @Ignore
    private boolean userJoined = true;

    /**
     * Like userJoined, it is neither stored nor parcelled, so it goes back to false on every load
     * or unparcel.
     */
    @Ignore
    private boolean refreshDefaultGroupItem = false;

    /**
     * JSON text of details. Together with the four string fields below, these are the columns that
     * carry the ignored objects into storage. Only this one is public.
     */
    public String detailsString;
    private String lastMessageString;
    private String updatedString;
    private String userListString;
    private String userContactString;


    /**
     * Sugar ORM builds rows through a no-argument constructor. Every nested object stays null
     * until mapJsonStringToModel runs.
     */
    public ThreadDetails() {
    }

    public UserContact getUserContact() {
        return userContact;
    }

    public void setUserContact(UserContact userContact) {
        this.userContact = userContact;
    }

    public ArrayList<Users> getUsersList() {
        return usersList;
    }

    public void setUsersList(ArrayList<Users> usersList) {
        this.usersList = usersList;
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }

    public boolean isUserJoined() {
        return userJoined;
    }

    public void setUserJoined(boolean userJoined) {
        this.userJoined = userJoined;
    }

    public boolean isRefreshDefaultGroupItem() {
        return refreshDefaultGroupItem;
    }

    public void setRefreshDefaultGroupItem(boolean refreshDefaultGroupItem) {
        this.refreshDefaultGroupItem = refreshDefaultGroupItem;
    }

    /**
     * One thread member with a status string and two boxed counters. All four fields are public,
     * and each has accessors except deleted.
     */
    public static class Users implements Parcelable {

        public String userId;
        public String status;
        /**
         * Boxed Long. writeToParcel writes it with writeValue, so a null count survives the round trip.
         */
        public Long count;

        public Users() {
        }

        public Long getCount() {
            return count;
        }

        public void setCount(Long count) {
            this.count = count;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String token) {
            this.status = token;
        }

        /**
         * Written to the Parcel with writeValue, so an unparcelled Users keeps its deleted value.
         */
        public Long deleted;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written and read in the same order: userId, status, count, deleted.
            dest.writeString(this.userId);
            dest.writeString(this.status);
            dest.writeValue(this.count);
            dest.writeValue(this.deleted);
        }

        protected Users(Parcel in) {
            this.userId = in.readString();
            this.status = in.readString();
            this.count = (Long) in.readValue(Long.class.getClassLoader());
            this.deleted = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Creator<Users> CREATOR = new Creator<Users>() {
            @Override
            public Users createFromParcel(Parcel source) {
                return new Users(source);
            }

            @Override
            public Users[] newArray(int size) {
                return new Users[size];
            }
        };
    }

    /**
     * Thread metadata. Its numeric fields are primitive longs exposed as Long: the getters box
     * them and the setters unbox, so passing null to setCreation_date, setType or setType_v4
     * throws NullPointerException.
     */
    public static class Details implements Parcelable {

        public long creation_date;
        public String groupDescription;
        public long type;
        public long type_v4;
        public String name;
        public String pictureURL;
        public Typing typing;

        public Details() {
        }

        public Typing getTyping() {
            return typing;
        }

        public void setTyping(Typing typing) {
            this.typing = typing;
        }

        public Long getCreation_date() {
            return creation_date;
        }

        public void setCreation_date(Long creation_date) {
            this.creation_date = creation_date;
        }

        public String getGroupDescription() {
            return groupDescription;
        }

        public void setGroupDescription(String groupDescription) {
            this.groupDescription = groupDescription;
        }

        public Long getType() {
            return type;
        }

        public void setType(Long type) {
            this.type = type;
        }

        public Long getType_v4() {
            return type_v4;
        }

        public void setType_v4(Long type_v4) {
            this.type_v4 = type_v4;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPictureURL() {
            return pictureURL;
        }

        public void setPictureURL(String pictureURL) {
            this.pictureURL = pictureURL;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue boxes creation_date and stores a type tag ahead of it, while type and
            // type_v4 go through writeLong. The constructor below has to read each with the
            // matching call.
            dest.writeValue(this.creation_date);
            dest.writeString(this.groupDescription);
            dest.writeLong(this.type);
            dest.writeLong(this.type_v4);
            dest.writeString(this.name);
            dest.writeString(this.pictureURL);
            // writeParcelable writes the class name before the data. A null typing is written as a
            // null marker that readParcelable returns as null.
            dest.writeParcelable(this.typing, flags);
        }

        protected Details(Parcel in) {
            // readValue yields a Long that is unboxed into the primitive field. It is never null
            // here, because a primitive was boxed when written.
            this.creation_date = (Long) in.readValue(Long.class.getClassLoader());
            this.groupDescription = in.readString();
            this.type = in.readLong();
            this.type_v4 = in.readLong();
            this.name = in.readString();
            this.pictureURL = in.readString();
            this.typing = in.readParcelable(Typing.class.getClassLoader());
        }

        public static final Creator<Details> CREATOR = new Creator<Details>() {
            @Override
            public Details createFromParcel(Parcel source) {
                return new Details(source);
            }

            @Override
            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
    }

    /**
     * Who is typing and when (updatedOn). It is parcelled as two strings and a raw long, in that
     * order.
     */
    public static class Typing implements Parcelable {
        public String userId;
        public String userName;
        public long updatedOn;

        public Typing() {
        }

        /**
         * Boxes the primitive. The setter below unboxes its argument, so passing null there throws
         * NullPointerException.
         */
        public Long getUpdatedOn() {
            return updatedOn;
        }

        public void setUpdatedOn(Long updatedOn) {
            this.updatedOn = updatedOn;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeLong(this.updatedOn);
        }

        protected Typing(Parcel in) {
            this.userId = in.readString();
            this.userName = in.readString();
            this.updatedOn = in.readLong();
        }

        public static final Creator<Typing> CREATOR = new Creator<Typing>() {
            @Override
            public Typing createFromParcel(Parcel source) {
                return new Typing(source);
            }

            @Override
            public Typing[] newArray(int size) {
                return new Typing[size];
            }
        };
    }

    /**
     * Two boxed Long stamps. writeValue and readValue carry a null in either field through a
     * Parcel as null, unlike the primitives in Details.
     */
    public static class Updated implements Parcelable {
        public Long details;
        public Long users;

        public Updated() {
        }

        public Long getDetails() {
            return details;
        }

        public void setDetails(Long details) {
            this.details = details;
        }

        public Long getUsers() {
            return users;
        }

        public void setUsers(Long users) {
            this.users = users;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.details);
            dest.writeValue(this.users);
        }

        protected Updated(Parcel in) {
            this.details = (Long) in.readValue(Long.class.getClassLoader());
            this.users = (Long) in.readValue(Long.class.getClassLoader());
        }

        public static final Creator<Updated> CREATOR = new Creator<Updated>() {
            @Override
            public Updated createFromParcel(Parcel source) {
                return new Updated(source);
            }

            @Override
            public Updated[] newArray(int size) {
                return new Updated[size];
            }
        };
    }

    /**
     * Summary of the newest message. date is a boxed Long and stays null through a Parcel, while
     * type is a primitive long that is still written with writeValue and read back through a Long
     * cast.
     */
    public static class LastMessage implements Parcelable {
        public Long date;
        public String JSON;
        public String payload;
        public long type;
        public String user_firebase_id;

        public LastMessage() {
        }

        public Long getDate() {
            return date;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public String getJSON() {
            return JSON;
        }

        public void setJSON(String JSON) {
            this.JSON = JSON;
        }

        public String getPayload() {
            return payload;
        }

        public void setPayload(String payload) {
            this.payload = payload;
        }

        public Long getType() {
            return type;
        }

        /**
         * Unboxes its argument, so setType(null) throws NullPointerException.
         */
        public void setType(Long type) {
            this.type = type;
        }

        public String getUser_firebase_id() {
            return user_firebase_id;
        }

        public void setUser_firebase_id(String user_firebase_id) {
            this.user_firebase_id = user_firebase_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.date);
            dest.writeString(this.JSON);
            dest.writeString(this.payload);
            dest.writeValue(this.type);
            dest.writeString(this.user_firebase_id);
        }

        protected LastMessage(Parcel in) {
            this.date = (Long) in.readValue(Long.class.getClassLoader());
            this.JSON = in.readString();
            this.payload = in.readString();
            // The cast Long is unboxed into the primitive. It cannot be null, since writeToParcel
            // boxed a primitive.
            this.type = (Long) in.readValue(Long.class.getClassLoader());
            this.user_firebase_id = in.readString();
        }

        public static final Creator<LastMessage> CREATOR = new Creator<LastMessage>() {
            @Override
            public LastMessage createFromParcel(Parcel source) {
                return new LastMessage(source);
            }

            @Override
            public LastMessage[] newArray(int size) {
                return new LastMessage[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: details, lastMessage, updated,
        // usersList, firebaseKey, userContact. The five JSON strings are not written, so an
        // unparcelled thread has them null until createJsonString runs.
        dest.writeParcelable(this.details, flags);
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeParcelable(this.updated, flags);
        dest.writeTypedList(this.usersList);
        dest.writeString(this.firebaseKey);
        dest.writeParcelable(this.userContact, flags);
    }

    protected ThreadDetails(Parcel in) {
        // Each readParcelable gets the nested class's loader so the written class name can be
        // resolved. Reading in any other order than writeToParcel would hand one object's bytes to
        // another's creator.
        this.details = in.readParcelable(Details.class.getClassLoader());
        this.lastMessage = in.readParcelable(LastMessage.class.getClassLoader());
        this.updated = in.readParcelable(Updated.class.getClassLoader());
        // Rebuilt through Users.CREATOR. A null list written above comes back null, not empty.
        this.usersList = in.createTypedArrayList(Users.CREATOR);
        this.firebaseKey = in.readString();
        this.userContact = in.readParcelable(UserContact.class.getClassLoader());
    }

    public static final Creator<ThreadDetails> CREATOR = new Creator<ThreadDetails>() {
        @Override
        public ThreadDetails createFromParcel(Parcel source) {
            return new ThreadDetails(source);
        }

        @Override
        public ThreadDetails[] newArray(int size) {
            return new ThreadDetails[size];
        }
    };

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public LastMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(LastMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Updated getUpdated() {
        return updated;
    }

    public void setUpdated(Updated updated) {
        this.updated = updated;
    }


    public void createJsonString() {
        // Each toJson call serializes one object. A null object becomes the text "null", which
        // fromJson reads back as null, so absent parts survive the round trip.
        Gson userGson = new Gson();
        detailsString = userGson.toJson(getDetails());
        lastMessageString = userGson.toJson(getLastMessage());
        updatedString = userGson.toJson(getUpdated());
        userListString = userGson.toJson(getUsersList());
        userContactString = userGson.toJson(getUserContact());
    }

    /**
     * The inverse of createJsonString: it parses each stored string back into its object and
     * overwrites whatever the fields held. A null string, as on a thread that never went through
     * createJsonString, yields a null object.
     */
    public void mapJsonStringToModel() {
        Gson gsonBuilder = new Gson();
        details = gsonBuilder.fromJson(detailsString, Details.class);
        updated = gsonBuilder.fromJson(updatedString, Updated.class);
        // An anonymous TypeToken subclass keeps the ArrayList<Users> element type, which a plain
        // Class cannot carry, so elements come back as Users instead of generic maps.
        usersList = gsonBuilder.fromJson(userListString, new TypeToken<ArrayList<Users>>() {
        }.getType());
        userContact = gsonBuilder.fromJson(userContactString, UserContact.class);
        lastMessage = gsonBuilder.fromJson(lastMessageString, LastMessage.class);

    }
}
