/*
 * Response subtype holding a list of Message objects, each with a long date and a Content; Content
 * holds big and small message texts, a title and a UiData, and UiData holds company, group and
 * item identifiers, phone, photo, type and an updateStatus flag. The three nested classes are
 * non-static inner classes, so each instance belongs to an enclosing MessageListModel and cannot
 * be created without one.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class MessageListModel extends Response {

    /**
     * Package-private like the nested classes' fields, so code in the same package can reach it
     * without the accessors.
     */
    List<Message>data;

    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }

    /**
     * Inner, not static: construction needs an outer instance, as in outer.new UiData().
     */
    public class UiData {
        String company;
        String groupIdentifier;
        String identifier;
        String phone;
        String photo;
        String type;
        boolean updateStatus;
        public String getCompany() {
            return company;
        }

        public String getGroupIdentifier() {
            return groupIdentifier;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public String getType() {
            return type;
        }

        public boolean isUpdateStatus() {
            return updateStatus;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setGroupIdentifier(String groupIdentifier) {
            this.groupIdentifier = groupIdentifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateStatus(boolean updateStatus) {
            this.updateStatus = updateStatus;
        }
    }
    /**
     * Field names keep their underscores, so big_message and small_message match their getters
     * getBig_message and getSmall_message.
     */
    public class Content {
        String big_message;
        String small_message;
        String title;
        UiData uiData;
        public String getBig_message() {
            return big_message;
        }

        public String getSmall_message() {
            return small_message;
        }

        public String getTitle() {
            return title;
        }

        public UiData getUiData() {
            return uiData;
        }

        public void setBig_message(String big_message) {
            this.big_message = big_message;
        }

        public void setSmall_message(String small_message) {
            this.small_message = small_message;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUiData(UiData uiData) {
            this.uiData = uiData;
        }
    }
    /**
     * One dated entry in data; date is a raw long with no conversion done here.
     */
    public class Message {
        Content content;
        long date;

        public Content getContent() {
            return content;
        }

        public long getDate() {
            return date;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }
}
