/*
 * Holds one approval request's person, flat, contact, verification and vehicle fields as a mutable
 * bean, each field with a plain getter and setter and no logic of its own. Because it implements
 * Serializable, the whole object can travel in an Intent extra or Bundle. Java serialization
 * writes every field, so each object placed in the lists and map must itself be serializable, or
 * writing throws NotSerializableException.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What an admin sees of a staff, service or resident waiting for approval, gathered from the
 * approval list row and passed to the details page (Serializable).
 */
public class ApprovalDetails implements Serializable {

    private String id;
    private String code;
    private String name;
    private String type;
    /**
     * Set separately from type; nothing here derives one from the other.
     */
    private String typeUI;
    private String icon;
    private String phoneNumber;
    private String emailId;
    private String gender;
    private String apartmentId;
    /**
     * A list of names, while apartmentId is a single id; the two are set separately and this class
     * does not keep them in step.
     */
    private List<String> apartmentName;
    private String residentType;
    /**
     * Kept as text, so no date format is checked or parsed here.
     */
    private String requestedDate;
    private String permanentAddress;
    /**
     * Declared as HashMap rather than Map, so a caller must pass a HashMap; every
     * VerificationDetails in its lists is serialized along with this object.
     */
    private HashMap<String, List<VerificationDetails>> attachedPicList;
    /**
     * Sits beside the single vehicleType and vehicleNumber fields; this class does not link the
     * list to them.
     */
    private List<VehicleModel> vehicleModel;
    private String vehicleType;
    private String vehicleNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeUI() {
        return typeUI;
    }

    public void setTypeUI(String typeUI) {
        this.typeUI = typeUI;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getApartmentId() {
        return apartmentId;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }

    public List<String> getApartmentName() {
        return apartmentName;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show through
     * getApartmentName.
     */
    public void setApartmentName(List<String> apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getResidentType() {
        return residentType;
    }

    public void setResidentType(String residentType) {
        this.residentType = residentType;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    /**
     * Returns the stored map itself, so changes made through it change this object.
     */
    public HashMap<String, List<VerificationDetails>> getAttachedPicList() {
        return attachedPicList;
    }

    public void setAttachedPicList(HashMap<String, List<VerificationDetails>> attachedPicList) {
        this.attachedPicList = attachedPicList;
    }

    public List<VehicleModel> getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(List<VehicleModel> vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

}
