/*
 * A forum question that is both a SugarRecord row and a Parcelable, holding the author, text,
 * images, moderation status, timestamps, likes, reactions and replies. Replies are held two ways:
 * as the reply map keyed by string and as the replyModel list, which addToReplyModel keeps free of
 * entries with the same key. Display helpers turn the reply count, the likes map and updatedOn
 * into short strings, and UpdatedDateComparator sorts questions newest first. equals and hashCode
 * both go by firebaseKey without case, so two instances of one question match in sets and lists.
 */
package com.app.nobrokerhood.features.forum.models;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import util.AppLogger;
import app.util.DoorUtilities;

import com.app.nobrokerhood.app.DoorAppController;
import com.app.nobrokerhood.models.Reaction;
import com.app.nobrokerhood.models.UserContact;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

@Keep
public class ForumQuestionModel extends SugarRecord implements Parcelable {

    private static final String TAG = "ForumQuestionModel";
    @Unique
    private String firebaseKey;
    /**
     * Replies keyed by string; deepCopy shares this same map object, and it is neither written to
     * nor read from a Parcel.
     */
    HashMap<String, ForumReplyModel> reply;
    private String title;
    private String description;
    private String userName;
    private String userId;
    private String userProfilePic;
    private String imageUrl;
    private String imageUrlList;
    private String status;
    private String userFlat;
    private String rejectionReason;
    private Object approvedOrRejectedOn;
    /**
     * Set to the current time by the no-argument constructor and kept out of the table; the Parcel
     * constructor skips that constructor and restores both values from the Parcel instead.
     */
    @Ignore
    private Long createdOn;
    @Ignore
    private Long updatedOn;
    /**
     * Stored in the table, unlike createdOn and updatedOn; UpdatedDateComparator fills a missing
     * updatedDate from updatedOn.
     */
    private Long createdDate;
    private Long updatedDate;
    /**
     * Kept out of the table, so this list lives only in memory and in Parcels.
     */
    @Ignore
    private List<ForumReplyModel> replyModel;
    private UserContact userContact;
    @Ignore
    private Object following;
    /**
     * Starts at 0 so getForumReply and getResponseCount have a count before any is set; both also
     * handle a null set through setReplyCount.
     */
    private Long replyCount = (long) 0;
    /**
     * getForumLikes and getForumLikesMap cast this to HashMap<String, String>, so it must hold
     * null or such a map.
     */
    @Ignore
    private Object likes;
    /**
     * Starts empty; deepCopy shares the same map object, and the Parcel carries it through
     * writeSerializable.
     */
    @Ignore
    public HashMap<String, Object> likesMap = new HashMap<>();
    /**
     * Neither list nor map of reactions is parcelled or copied by deepCopy.
     */
    private List<Reaction> reactionList;
    private HashMap<String, Reaction> reaction;
    private boolean showSuggestion;
    private Emoji emoji;

    public ForumQuestionModel() {
        createdOn = System.currentTimeMillis();
        updatedOn = System.currentTimeMillis();
    }

    /**
     * Always returns a new model; on null input it has only the constructor's current-time
     * timestamps. Fields are assigned by reference, except replyModel, which gets a new list
     * holding the same reply objects, so adding or removing replies on the copy leaves the
     * original list as it was. reaction, reactionList, emoji and showSuggestion are not copied and
     * keep their defaults.
     */
    public static ForumQuestionModel deepCopy(ForumQuestionModel oldForumQuestionModel) {
        ForumQuestionModel newForumQuestionModel = new ForumQuestionModel();
        if (oldForumQuestionModel == null)
            return newForumQuestionModel;
        newForumQuestionModel.firebaseKey = oldForumQuestionModel.firebaseKey;
        newForumQuestionModel.title = oldForumQuestionModel.title;
        newForumQuestionModel.description = oldForumQuestionModel.description;
        newForumQuestionModel.userName = oldForumQuestionModel.userName;
        newForumQuestionModel.userId = oldForumQuestionModel.userId;
        newForumQuestionModel.userProfilePic = oldForumQuestionModel.userProfilePic;
        newForumQuestionModel.imageUrl = oldForumQuestionModel.imageUrl;
        newForumQuestionModel.imageUrlList = oldForumQuestionModel.imageUrlList;
        newForumQuestionModel.status = oldForumQuestionModel.status;
        newForumQuestionModel.userFlat = oldForumQuestionModel.userFlat;
        newForumQuestionModel.rejectionReason = oldForumQuestionModel.rejectionReason;
        newForumQuestionModel.approvedOrRejectedOn = oldForumQuestionModel.approvedOrRejectedOn;
        newForumQuestionModel.createdOn = oldForumQuestionModel.createdOn;
        newForumQuestionModel.updatedOn = oldForumQuestionModel.updatedOn;
        newForumQuestionModel.createdDate = oldForumQuestionModel.createdDate;
        newForumQuestionModel.updatedDate = oldForumQuestionModel.updatedDate;
        newForumQuestionModel.following = oldForumQuestionModel.following;
        if (oldForumQuestionModel.replyModel != null) {
            newForumQuestionModel.replyModel = new ArrayList<>();
            newForumQuestionModel.getReplyModel().addAll(oldForumQuestionModel.replyModel);
        }
        newForumQuestionModel.userContact = oldForumQuestionModel.userContact;
        newForumQuestionModel.replyCount = oldForumQuestionModel.replyCount;
        newForumQuestionModel.likes = oldForumQuestionModel.likes;
        newForumQuestionModel.likesMap = oldForumQuestionModel.likesMap;
        newForumQuestionModel.reply = oldForumQuestionModel.reply;
        return newForumQuestionModel;
    }


    /**
     * Adds the reply, first removing a stored reply whose firebaseKey matches ignoring case, so
     * the new one always ends up last: list [A, B, C] plus a new b gives [A, C, b]. Each stored
     * reply's key is read with getFirebaseKey, so stored replies need a non-null key; when several
     * match, only the last one found is removed.
     */
    public void addToReplyModel(ForumReplyModel forumReplyModel) {
        if (replyModel == null) {
            replyModel = new ArrayList<>();
        }
        ForumReplyModel duplicateReplyModel = null;
        boolean isDuplicate = false;
        for (ForumReplyModel reply : replyModel) {
            if (reply.getFirebaseKey().equalsIgnoreCase(forumReplyModel.getFirebaseKey())) {
                isDuplicate = true;
                duplicateReplyModel = reply;
            }
        }
        if (isDuplicate)
            replyModel.remove(duplicateReplyModel);
        replyModel.add(forumReplyModel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality goes by firebaseKey, ignoring case; a model whose key is null equals only itself.
        if (obj == this) {
            return true;
        }
        if (obj instanceof ForumQuestionModel) {
            ForumQuestionModel forumQuestionModel = (ForumQuestionModel) obj;
            if (forumQuestionModel.getFirebaseKey() != null) {
                return forumQuestionModel.getFirebaseKey().equalsIgnoreCase(getFirebaseKey());
            }
        }
        return false;
    }

    public Object getApprovedOrRejectedOn() {
        return approvedOrRejectedOn;
    }

    public void setApprovedOrRejectedOn(Object approvedOrRejectedOn) {
        this.approvedOrRejectedOn = approvedOrRejectedOn;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Emoji getEmoji() {
        return emoji;
    }

    public void setEmoji(Emoji emoji) {
        this.emoji = emoji;
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
    }

    public Object getFollowing() {
        return following;
    }

    public void setFollowing(Object following) {
        this.following = following;
    }

    /**
     * Counts entries of the likes map: null or empty gives "", one entry gives "1 Like", three
     * give "3 Likes".
     */
    public String getForumLikes() {
        if (getLikes() == null)
            return "";
        HashMap<String, String> likes = (HashMap<String, String>) getLikes();
        if (likes == null || likes.size() <= 0)
            return "";
        int likeCount = likes.size();
        if (likeCount > 1) {
            return likeCount + " Likes";
        } else {
            return likeCount + " Like";
        }
    }

    /**
     * Returns the likes object itself, not a copy, so changes to the map show in this model; null
     * when there are no likes.
     */
    public HashMap<String, String> getForumLikesMap() {
        if (getLikes() != null) {
            return (HashMap<String, String>) getLikes();
        } else {
            return null;
        }
    }

    /**
     * Null or 0 gives "0 Response", 1 gives "1 Response", 4 gives "4 Responses".
     */
    public String getForumReply() {
        if (getReplyCount() == null || getReplyCount() == 0)
            return "0 Response";
        String comments;
        if (getReplyCount() > 1) {
            comments = " Responses";
        } else {
            comments = " Response";
        }
        return getReplyCount() + comments;

    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public Object getLikes() {
        return likes;
    }

    public void setLikes(Object likes) {
        this.likes = likes;
    }

    public HashMap<String, Reaction> getReaction() {
        return reaction;
    }

    public void setReaction(HashMap<String, Reaction> reaction) {
        this.reaction = reaction;
    }

    public List<Reaction> getReactionList() {
        return reactionList;
    }

    public void setReactionList(List<Reaction> reactionList) {
        this.reactionList = reactionList;
    }

    public String getRejectionReason() {
        return rejectionReason;
    }

    public void setRejectionReason(String rejectionReason) {
        this.rejectionReason = rejectionReason;
    }

    public HashMap<String, ForumReplyModel> getReply() {
        return reply;
    }

    public void setReply(HashMap<String, ForumReplyModel> reply) {
        this.reply = reply;
    }

    public Long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public List<ForumReplyModel> getReplyModel() {
        return replyModel;
    }

    public void setReplyModel(List<ForumReplyModel> replyModel) {
        this.replyModel = replyModel;
    }

    /**
     * Only the number as text, with "0" when the count is null.
     */
    public String getResponseCount() {
        if (replyCount != null) {
            return replyCount.toString();
        } else {
            return "0";
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Formats updatedOn for display; returns "" when it is null or when formatting throws, after
     * logging the exception.
     */
    public String getUpdateTime() {
        try {
            if (getUpdatedOn() != null) {
                return DoorUtilities.getInstance2().formatChatTimestamp(DoorAppController.getInstance(), (Long) getUpdatedOn());
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return "";
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Declared to return Object though the field is a Long, which is why getUpdateTime and the
     * comparator cast its result.
     */
    public Object getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Long updatedOn) {
        this.updatedOn = updatedOn;
    }


    public UserContact getUserContact() {
        return userContact;
    }

    public void setUserContact(UserContact userContact) {
        this.userContact = userContact;
    }

    public String getUserFlat() {
        return userFlat;
    }

    public void setUserFlat(String userFlat) {
        this.userFlat = userFlat;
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

    public String getUserProfilePic() {
        return userProfilePic;
    }

    public void setUserProfilePic(String userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    /**
     * Each character is folded through upper then lower case, the same folding equalsIgnoreCase
     * applies, so keys equal without case hash alike. Example: "aB" and "AB" both give keyHash
     * 31*97+98 = 3105 and hash 17*7+3105 = 3224; a null key gives 119.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        // The key is hashed per character ignoring case, matching equals.
        int keyHash = 0;
        if (this.getFirebaseKey() != null) {
            for (int i = 0; i < this.firebaseKey.length(); i++) {
                keyHash = 31 * keyHash + Character.toLowerCase(Character.toUpperCase(this.firebaseKey.charAt(i)));
            }
        }
        hash = 17 * hash + keyHash;
        return hash;
    }

    public boolean isShowSuggestion() {
        return showSuggestion;
    }

    public void setShowSuggestion(boolean showSuggestion) {
        this.showSuggestion = showSuggestion;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly.
     * rejectionReason, approvedOrRejectedOn, reply, reactionList, reaction, showSuggestion and
     * emoji are not written, so they come back null or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firebaseKey);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userProfilePic);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageUrlList);
        dest.writeString(this.status);
        dest.writeString(this.userFlat);
        dest.writeValue(this.createdOn);
        dest.writeValue(this.updatedOn);
        dest.writeValue(this.createdDate);
        dest.writeValue(this.updatedDate);
        if (replyModel != null) {
            AppLogger.logDebug(TAG, "before writing to parcel : " + replyModel.size());
        } else {
            AppLogger.logDebug(TAG, "before writing to parcel list is null");
        }
        // writeList writes each reply through Parcel's value encoding, which accepts
        // ForumReplyModel because it is Serializable.
        dest.writeList(this.replyModel);
        dest.writeParcelable(this.userContact, flags);
        dest.writeValue(this.replyCount);
        dest.writeValue(this.likes);
        dest.writeValue(this.following);
        // The map goes through Java serialization, so each value in likesMap must be serializable
        // as well.
        dest.writeSerializable(this.likesMap);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; the no-argument constructor does
     * not run, so createdOn and updatedOn come only from the Parcel.
     */
    protected ForumQuestionModel(Parcel in) {
        this.firebaseKey = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.userName = in.readString();
        this.userId = in.readString();
        this.userProfilePic = in.readString();
        this.imageUrl = in.readString();
        this.imageUrlList = in.readString();
        this.status = in.readString();
        this.userFlat = in.readString();
        this.createdOn = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedOn = (Long) in.readValue(Long.class.getClassLoader());
        this.createdDate = (Long) in.readValue(Long.class.getClassLoader());
        this.updatedDate = (Long) in.readValue(Long.class.getClassLoader());
        // A fresh list is passed to readList, so replyModel is a non-null list afterwards even
        // when no replies were written.
        this.replyModel = new ArrayList<>();
        in.readList(this.replyModel, ForumReplyModel.class.getClassLoader());
        this.userContact = in.readParcelable(UserContact.class.getClassLoader());
        this.replyCount = (Long) in.readValue(Long.class.getClassLoader());
        this.likes = in.readValue(Object.class.getClassLoader());
        this.following = in.readValue(Object.class.getClassLoader());
        this.likesMap = (HashMap<String, Object>) in.readSerializable();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single models and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ForumQuestionModel> CREATOR = new Parcelable.Creator<ForumQuestionModel>() {
        @Override
        public ForumQuestionModel createFromParcel(Parcel source) {
            return new ForumQuestionModel(source);
        }

        @Override
        public ForumQuestionModel[] newArray(int size) {
            return new ForumQuestionModel[size];
        }
    };

    /**
     * Orders questions by updated date, newest first, falling back to updatedOn when no date is set.
     */
    public static class UpdatedDateComparator implements Comparator<ForumQuestionModel> {

        /**
         * Writes updatedOn into the updatedDate of either question that lacks one, so sorting
         * changes the models it compares.
         */
        @Override
        public int compare(ForumQuestionModel o1, ForumQuestionModel o2) {
            try {
                if (o1.getUpdatedDate() == null && o1.getUpdatedOn() != null) {
                    AppLogger.logDebug(TAG, "something is null 1");
                    o1.setUpdatedDate((Long) o1.getUpdatedOn());
                }
                if (o2.getUpdatedDate() == null && o2.getUpdatedOn() != null) {
                    AppLogger.logDebug(TAG, "something is null 2");
                    o2.setUpdatedDate((Long) o2.getUpdatedOn());
                }
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            // Arguments are swapped for newest first: o1 at 200 and o2 at 100 give
            // Long.compare(100, 200) = -1, placing o1 first.
            if (o2.getUpdatedDate() != null && o1.getUpdatedDate() != null) {
                return Long.compare(o2.getUpdatedDate(), o1.getUpdatedDate());
            }
            AppLogger.logDebug(TAG, "something is null 3");

            // When a date is still null, that question sorts after one with a date; two without
            // dates compare equal.
            if (o1.getUpdatedDate() == null && o2.getUpdatedDate() == null) {
                return 0;
            }
            return o1.getUpdatedDate() == null ? 1 : -1;

        }
    }

}
