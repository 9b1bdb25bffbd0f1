/*
 * Mutable record of one notification-settings entry. It holds an id, creation and update
 * timestamps, a linked Person and Society, and eight on/off switches. Each getter returns its
 * field unchanged and each setter overwrites it, with no validation.
 */
package com.app.nobrokerhood.models;

public class NotificationSettingModel {

    /**
     * Fields have package-private access, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    long createdOn;
    String id;
    long lastUpdatedOn;
    /**
     * The Person and Society references stay null until set. Callers that follow them need to
     * check for null first.
     */
    Person person;
    Society society;

    /**
     * Eight boolean switches declared together. Each defaults to false until its setter runs or
     * something writes the field directly.
     */
    boolean approvalEnabled,cabEnabled,deliveryEnabled, forumNotification,
            guestEnabled, personToPersonCalling, servicesEnabled, staffEnabled;

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(long lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public boolean isApprovalEnabled() {
        return approvalEnabled;
    }

    public void setApprovalEnabled(boolean approvalEnabled) {
        this.approvalEnabled = approvalEnabled;
    }

    public boolean isCabEnabled() {
        return cabEnabled;
    }

    public void setCabEnabled(boolean cabEnabled) {
        this.cabEnabled = cabEnabled;
    }

    public boolean isDeliveryEnabled() {
        return deliveryEnabled;
    }

    public void setDeliveryEnabled(boolean deliveryEnabled) {
        this.deliveryEnabled = deliveryEnabled;
    }

    public boolean isForumNotification() {
        return forumNotification;
    }

    public void setForumNotification(boolean forumNotification) {
        this.forumNotification = forumNotification;
    }

    public boolean isGuestEnabled() {
        return guestEnabled;
    }

    public void setGuestEnabled(boolean guestEnabled) {
        this.guestEnabled = guestEnabled;
    }

    public boolean isPersonToPersonCalling() {
        return personToPersonCalling;
    }

    public void setPersonToPersonCalling(boolean personToPersonCalling) {
        this.personToPersonCalling = personToPersonCalling;
    }

    public boolean isServicesEnabled() {
        return servicesEnabled;
    }

    public void setServicesEnabled(boolean servicesEnabled) {
        this.servicesEnabled = servicesEnabled;
    }

    public boolean isStaffEnabled() {
        return staffEnabled;
    }

    public void setStaffEnabled(boolean staffEnabled) {
        this.staffEnabled = staffEnabled;
    }
}
