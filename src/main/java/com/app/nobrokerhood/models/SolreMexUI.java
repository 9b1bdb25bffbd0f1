/*
 * Holds one record with a person, the apartments they work in, a society id, and type, gender and
 * service type values, each raw value paired with a separate UI string field. Nothing links a raw
 * field to its UI counterpart: setGender does not change genderUI, so whoever fills the object
 * must set both. Every field is a plain getter and setter pair, and apart from fingerprintReg,
 * which starts false, each field stays null until it is set.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes person and each workingApartments element, so those objects must
 * be serializable or null, or else writeObject throws NotSerializableException. With no
 * serialVersionUID declared, the runtime computes one from the class shape, so adding or renaming
 * fields makes copies serialized earlier unreadable.
 */
public class SolreMexUI implements Serializable {
    private String gender;
    private String id;
    private String notificationLevel;
    private String societyId;
    private String type;
    private PersonResidentApproval person;
    private String createdOn;
    private String serviceType;
    private List<ApartmentResidentApproval> workingApartments;
    private boolean fingerprintReg = false;
    private String genderUI;
    private String serviceTypeUI;
    private String typeUI;
    private String typeUINotifySociety;

    public String getCreatedOn() {
        return createdOn;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderUI() {
        return genderUI;
    }

    public String getId() {
        return id;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public PersonResidentApproval getPerson(){
        return person;
    }

    public String getServiceType(){
        return serviceType;
    }

    public String getServiceTypeUI() {
        return serviceTypeUI;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getType() {
        return type;
    }

    public String getTypeUI(){
        return typeUI;
    }

    public String getTypeUINotifySociety() {
        return typeUINotifySociety;
    }

    public List<ApartmentResidentApproval> getWorkingApartments(){
        return workingApartments;
    }

    public boolean isFingerprintReg() {
        return fingerprintReg;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setFingerprintReg(boolean fingerprintReg) {
        this.fingerprintReg = fingerprintReg;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGenderUI(String genderUI) {
        this.genderUI = genderUI;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void setPerson(PersonResidentApproval person) {
        this.person = person;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeUI(String serviceTypeUI) {
        this.serviceTypeUI = serviceTypeUI;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeUI(String typeUI) {
        this.typeUI = typeUI;
    }

    public void setTypeUINotifySociety(String typeUINotifySociety) {
        this.typeUINotifySociety = typeUINotifySociety;
    }

    public void setWorkingApartments(List<ApartmentResidentApproval> workingApartments) {
        this.workingApartments = workingApartments;
    }
}
