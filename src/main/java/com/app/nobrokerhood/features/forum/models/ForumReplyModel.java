/*
 * One reply in a forum question's thread: who sent it, its text or images, timestamps, likes and
 * reactions, moderation status, and an optional reply it answers. It implements Serializable,
 * which lets ForumQuestionModel put its reply list into a Parcel. toMap flattens the reply into a
 * string-keyed map, adding fields of the answered reply under keys prefixed replyOf/. The other
 * members are plain accessors and view flags such as highlightReply, showSuggestion and
 * showAddedEmojis, which toMap leaves out.
 */
package com.app.nobrokerhood.features.forum.models;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.app.nobrokerhood.models.Reaction;
import com.app.nobrokerhood.models.UserContact;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ForumReplyModel implements Serializable {


    /**
     * ForumQuestionModel.addToReplyModel matches replies by this key, ignoring case.
     */
    String firebaseKey;
    String senderId;
    String replyText;
    Long createdOn;
    Long updatedOn;
    String senderName;
    String senderFlat;
    String senderProfileUrl;
    String imageUrl;
    String imageUrlList;
    UserContact userContact;
    /**
     * Likes keyed by string; toMap and the Parcel path of the question treat this map as part of
     * the Serializable object only.
     */
    HashMap<String, Object> likes;
    HashMap<String, Reaction> reaction;
    private List<Reaction> reactionList;
    boolean highlightReply;
    String status;
    Long messageType;
    /**
     * toMap writes this field under the lower-case key "json".
     */
    String JSON;
    /**
     * A reply of the same type, so serialization and toString follow the whole chain; toMap
     * ignores this field and uses its parameter instead.
     */
    ForumReplyModel replyOf;
    String myReaction;
    private boolean showSuggestion;
    /**
     * The only flag that starts true; the other booleans start false.
     */
    private boolean showAddedEmojis = true;
    private boolean isFromCommentDeeplink;

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public String getFirebaseKey() {
        return firebaseKey;
    }

    public void setFirebaseKey(String firebaseKey) {
        this.firebaseKey = firebaseKey;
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
    public String getJSON() {
        return JSON;
    }

    public void setJSON(String JSON) {
        this.JSON = JSON;
    }

    public HashMap<String, Object> getLikes() {
        return likes;
    }

    public void setLikes(HashMap<String, Object> likes) {
        this.likes = likes;
    }

    public Long getMessageType() {
        return messageType;
    }

    public void setMessageType(Long messageType) {
        this.messageType = messageType;
    }

    public String getMyReaction() {
        return myReaction;
    }

    public void setMyReaction(String myReaction) {
        this.myReaction = myReaction;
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

    public ForumReplyModel getReplyOf() {
        return replyOf;
    }

    public void setReplyOf(ForumReplyModel replyOf) {
        this.replyOf = replyOf;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getSenderFlat() {
        return senderFlat;
    }

    public void setSenderFlat(String senderFlat) {
        this.senderFlat = senderFlat;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderProfileUrl() {
        return senderProfileUrl;
    }

    public void setSenderProfileUrl(String senderProfileUrl) {
        this.senderProfileUrl = senderProfileUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getUpdatedOn() {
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

    public boolean isHighlightReply() {
        return highlightReply;
    }

    public void setHighlightReply(boolean highlightReply) {
        this.highlightReply = highlightReply;
    }

    public boolean isShowSuggestion() {
        return showSuggestion;
    }

    public boolean isShowAddedEmojis() {
        return showAddedEmojis;
    }

    public void setShowAddedEmojis(boolean showAddedEmojis) {
        this.showAddedEmojis = showAddedEmojis;
    }


    public void setShowSuggestion(boolean showSuggestion) {
        this.showSuggestion = showSuggestion;
    }

    /**
     * Builds a new map of this reply's own thirteen fields, putting null values as they are. The
     * replyOf argument, not the field of that name, decides the nested part; with null the map
     * stops at these thirteen keys. likes, reactions, userContact, myReaction and the view flags
     * are never included.
     */
    public Map<String, Object> toMap(ForumReplyModel replyOf) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("firebaseKey", firebaseKey);
        result.put("senderId", senderId);
        result.put("replyText", replyText);
        result.put("createdOn", createdOn);
        result.put("senderName", senderName);
        result.put("senderProfileUrl", senderProfileUrl);
        result.put("imageUrl", imageUrl);
        result.put("imageUrlList", imageUrlList);
        result.put("updatedOn", updatedOn);
        result.put("status", status);
        result.put("json", JSON);
        result.put("messageType", messageType);
        result.put("senderFlat", senderFlat);
        if (replyOf == null)
            return result;
        // Null or empty strings of the answered reply are skipped, while its messageType is always
        // put, even when null. Example: answering a reply with senderId "u1" and no text adds
        // replyOf/senderId and replyOf/messageType but no replyOf/replyText.
        if (!TextUtils.isEmpty(replyOf.getSenderId()))
            result.put("replyOf/senderId", replyOf.getSenderId());
        if (!TextUtils.isEmpty(replyOf.getReplyText()))
            result.put("replyOf/replyText", replyOf.getReplyText());
        if (!TextUtils.isEmpty(replyOf.getImageUrl()))
            result.put("replyOf/imageUrl", replyOf.getImageUrl());
        if (!TextUtils.isEmpty(replyOf.getImageUrlList()))
            result.put("replyOf/imageUrlList", replyOf.getImageUrlList());
        if (!TextUtils.isEmpty(replyOf.getFirebaseKey()))
            result.put("replyOf/firebaseKey", replyOf.getFirebaseKey());
        if (!TextUtils.isEmpty(replyOf.getJSON()))
            result.put("replyOf/json", replyOf.getJSON());
        result.put("replyOf/messageType", replyOf.getMessageType());
        // replyOf/updatedOn is put only when the replied-to reply has an updatedOn.
        if (replyOf.getUpdatedOn() != null)
            result.put("replyOf/updatedOn", replyOf.getUpdatedOn());
        return result;

    }


    /**
     * Nests replyOf's own toString, so a chain of answered replies prints in full; myReaction and
     * the view flags are left out.
     */
    @Override
    public String toString() {
        return "ForumReplyModel{" +
                "firebaseKey='" + firebaseKey + '\'' +
                ", senderId='" + senderId + '\'' +
                ", replyText='" + replyText + '\'' +
                ", createdOn=" + createdOn +
                ", updatedOn=" + updatedOn +
                ", senderName='" + senderName + '\'' +
                ", senderFlat='" + senderFlat + '\'' +
                ", senderProfileUrl='" + senderProfileUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageUrlList='" + imageUrlList + '\'' +
                ", userContact=" + userContact +
                ", likes=" + likes +
                ", reactionHashMap=" + reaction +
                ", reactionList=" + reactionList +
                ", highlightReply=" + highlightReply +
                ", status='" + status + '\'' +
                ", messageType=" + messageType +
                ", JSON='" + JSON + '\'' +
                ", replyOf=" + replyOf +
                '}';
    }

    /**
     * Plain flag, false by default and left out of toMap and toString.
     */
    public boolean isFromCommentDeeplink() {
        return isFromCommentDeeplink;
    }

    public void setFromCommentDeeplink(boolean fromCommentDeeplink) {
        isFromCommentDeeplink = fromCommentDeeplink;
    }
}
