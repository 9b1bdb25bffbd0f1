/*
 * Represents one chat message: a key, the sender's firebase id and name, a raw JSON string, a
 * payload, a date, a numeric type, read-receipt details in the nested Read type, and an optional
 * message it replies to. All fields are public and also have getters and setters. Numbers are
 * stored as boxed Long values, so missing values stay null instead of 0.
 */
package com.app.nobrokerhood.models;

public class ChatMessagesModel {

    public Read read;
    public String messageKey;
    public String user_firebase_id;
    public String JSON;
    /**
     * Boxed Long, so a message without a date holds null; assigning it to a primitive long would
     * throw a NullPointerException.
     */
    public Long date;
    public Long type;
    public String payload;
    public String senderName;
    /**
     * Refers to another ChatMessagesModel, so replies can nest into a chain; a message that is not
     * a reply has null here.
     */
    public ChatMessagesModel replyOf;

    public ChatMessagesModel getReplyOf() {
        return replyOf;
    }

    public void setReplyOf(ChatMessagesModel replyOf) {
        this.replyOf = replyOf;
    }

    public Read getRead() {
        return read;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getUser_firebase_id() {
        return user_firebase_id;
    }

    public String getJSON() {
        return JSON;
    }

    public Long getDate() {
        return date;
    }

    public Long getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setRead(Read read) {
        this.read = read;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public void setUser_firebase_id(String user_firebase_id) {
        this.user_firebase_id = user_firebase_id;
    }

    public void setJSON(String JSON) {
        this.JSON = JSON;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Holds the read date and read status of a message as nullable boxed Long values; the meaning
     * of the status numbers is not defined here.
     */
    public static class Read {
        public Long date;
        public Long status;

        public Long getDate() {
            return date;
        }

        public void setDate(Long date) {
            this.date = date;
        }

        public Long getStatus() {
            return status;
        }

        public void setStatus(Long status) {
            this.status = status;
        }
    }
}
