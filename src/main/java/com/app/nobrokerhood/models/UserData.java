/*
 * Groups a User with lists of co-tenants, family, parkings, tenants, apartments and pets, plus
 * settings maps and assorted flags, all read and written through plain getters and setters. No
 * method validates or copies anything: getters hand back the live list or map, and setters and the
 * constructor store whatever reference they receive. Most collections start as empty lists or
 * maps. pets, multipleProfileData and notifcationSettings start null, as do the Boolean and String
 * fields.
 */
package com.app.nobrokerhood.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserData {
    private User user;

    /**
     * Starts as an empty list so a fresh instance reads as having no co-tenants rather than null;
     * the constructor or setCoTenants can still replace it with null.
     */
    private List<CoTenants> coTenants = new ArrayList<>();

    private List<CoTenants> family = new ArrayList<>();

    private List<ParkingWrapper> parkings = new ArrayList<>();

    private List<TenantsWrapper> tenants = new ArrayList<>();

    private boolean hasMultipleProfile;

    private ArrayList<Person> multipleProfileData;


    /**
     * Values are typed Object, so callers must cast each entry to the type they expect. The map
     * stays null until setNotifcationSettings is called.
     */
    private Map<String, Object> notifcationSettings;

    private List<ResidentApartment> apartments = new ArrayList<>();

    private List<Pet> pets;

    private String fbUserEmail;

    private String fbUserPassword;

    private String userIdHex;

    /**
     * A boxed Boolean that is null when never set; unboxing the result of getForumModerator into a
     * boolean would then throw NullPointerException.
     */
    private Boolean isForumModerator;

    private Boolean showWhatsappConsentPopup;

    private String redirectTo;

    /**
     * Starts as an empty HashMap, so a lookup on a fresh instance returns null instead of
     * throwing.
     */
    private Map<String, String> passCodes = new HashMap<>();

    private String titleText;

    private boolean gcmTokenRequiredToRefresh;

    /**
     * Held as a String, and isNewHomePageEnabled returns it unchanged, so callers must read its
     * text themselves.
     */
    private String newHomePageEnabled;

    /**
     * Stores the given list references directly, so later changes the caller makes to those lists
     * also show up here.
     */
    public UserData(User user, List<ResidentApartment> residentPrimaryApartmentList, List<ResidentApartment> residentApartmentList, List<CoTenants> coTenants, List<CoTenants> family, List<ParkingWrapper> parkings, List<TenantsWrapper> tenants) {
        this.user = user;
        this.coTenants = coTenants;
        this.family = family;
        this.parkings = parkings;
        this.tenants = tenants;
    }

    public List<ResidentApartment> getApartments() {
        return apartments;
    }

    public List<CoTenants> getCoTenants() {
        return coTenants;
    }

    public List<CoTenants> getFamily() {
        return family;
    }

    public String getFbUserEmail() {
        return fbUserEmail;
    }

    public String getFbUserPassword() {
        return fbUserPassword;
    }

    public Boolean getForumModerator() {
        return isForumModerator;
    }

    public boolean getHasMultipleProfile() {
        return hasMultipleProfile;
    }

    public ArrayList<Person> getMultipleProfileData() {
        return multipleProfileData;
    }

    public Map<String, Object> getNotifcationSettings() {
        return notifcationSettings;
    }

    public List<ParkingWrapper> getParkings() {
        return parkings;
    }

    public Map<String, String> getPassCodes() {
        return passCodes;
    }

    public List<Pet> getPets() {
        return pets;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public Boolean getShowWhatsappConsentPopup() {
        return showWhatsappConsentPopup;
    }

    public List<TenantsWrapper> getTenants() {
        return tenants;
    }

    public String getTitleText() {
        return titleText;
    }

    public User getUser() {
        return user;
    }

    public String getUserIdHex() {
        return userIdHex;
    }

    public boolean isGcmTokenRequiredToRefresh() {
        return gcmTokenRequiredToRefresh;
    }

    public String isNewHomePageEnabled() {
        return newHomePageEnabled;
    }

    public void setApartments(List<ResidentApartment> apartments) {
        this.apartments = apartments;
    }

    public void setCoTenants(List<CoTenants> coTenants) {
        this.coTenants = coTenants;
    }

    public void setFamily(List<CoTenants> family) {
        this.family = family;
    }

    public void setFbUserEmail(String fbUserEmail) {
        this.fbUserEmail = fbUserEmail;
    }

    public void setFbUserPassword(String fbUserPassword) {
        this.fbUserPassword = fbUserPassword;
    }

    public void setForumModerator(Boolean forumModerator) {
        isForumModerator = forumModerator;
    }

    public void setGcmTokenRequiredToRefresh(boolean gcmTokenRequiredToRefresh) {
        this.gcmTokenRequiredToRefresh = gcmTokenRequiredToRefresh;
    }

    public void setNewHomePageEnabled(String newHomePageEnabled) {
        this.newHomePageEnabled = newHomePageEnabled;
    }

    public void setNotifcationSettings(Map<String, Object> notifcationSettings) {
        this.notifcationSettings = notifcationSettings;
    }

    public void setParkings(List<ParkingWrapper> parkings) {
        this.parkings = parkings;
    }

    public void setPassCodes(Map<String, String> passCodes) {
        this.passCodes = passCodes;
    }

    public void setPets(List<Pet> pets) {
        this.pets = pets;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public void setShowWhatsappConsentPopup(Boolean showWhatsappConsentPopup) {
        this.showWhatsappConsentPopup = showWhatsappConsentPopup;
    }

    public void setTenants(List<TenantsWrapper> tenants) {
        this.tenants = tenants;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserIdHex(String userIdHex) {
        this.userIdHex = userIdHex;
    }

    /**
     * Prints only user and the four people and parking lists; all other fields are omitted.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "user=" + user +
                ", coTenants=" + coTenants +
                ", family=" + family +
                ", parkings=" + parkings +
                ", tenants=" + tenants +
                '}';
    }
}
