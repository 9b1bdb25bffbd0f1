/*
 * Holds one resident row of a block listing and implements ListItem, so it can share a list with
 * ResidentByBlockHeader rows. The constructor fills only identity and contact fields. Apartment,
 * floor, type, department, designation, blocked and occupancy values stay null until their setters
 * run. getApartmentName reads a society-wide flag from DoorUtilities on every call and returns
 * department instead of apartmentName when that flag is set. The nested Header, AppHeader and
 * AppResident types share the empty MainModel interface.
 */
package com.app.nobrokerhood.models;

import listing.ListItem;

import app.util.DoorUtilities;

public class ResidentByBlockApartmentResident  implements ListItem {
    private String apartmentId;
    private String apartmentName;
    /**
     * Boxed Boolean, so it is null until setBlocked runs; unboxing getBlocked() in an if or a
     * boolean assignment throws NullPointerException while it is null.
     */
    private Boolean blocked;
    private String type;
    public String createdOn;
    private String department;
    private String designation;
    private String floorNumber;
    public String id;
    /**
     * status and reindexEsFlag are boxed too and may be null if the constructor got null, so the
     * same unboxing care applies to them.
     */
    public Boolean status;
    public String lastUpdatedOn;
    public String name;
    private String occupancyStatus;
    public String email;
    public String phone;
    public Boolean reindexEsFlag;
    public String photo;
    public String code;


    /**
     * Header has no constructor, so header stays null until someone assigns the public field
     * directly.
     */
    public static class Header implements MainModel {
        public String header;
    }
    public static class AppHeader implements MainModel {
        public String header;

        public AppHeader(String header) {
            this.header = header;
        }
    }

    /**
     * AppResident gets header through the AppHeader constructor; its own name field is separate
     * and starts null.
     */
    public static class AppResident extends AppHeader implements MainModel {

        public String name;
        public AppResident(String header) {
            super(header);
        }
    }

    /**
     * Fills ten fields in one call; apartmentId, apartmentName, floorNumber and the other private
     * fields must be set afterward through their setters.
     */
    public ResidentByBlockApartmentResident(String id, Boolean status, String createdOn,
                                            String lastUpdatedOn, Boolean reindexEsFlag,
                                            String name, String code, String email,
                                            String phone, String photo) {
        this.id = id;
        this.status = status;
        this.createdOn = createdOn;
        this.lastUpdatedOn = lastUpdatedOn;
        this.reindexEsFlag = reindexEsFlag;
        this.name = name;
        this.code = code;
        this.email = email;
        this.phone = phone;
        this.photo = photo;
    }

    public String getApartmentId() {
        return apartmentId;
    }


    public Boolean getBlocked() {
        return blocked;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }



    public String getId() {
        return id;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public String getName() {
        return name;
    }

    public String getOccupancyStatus() {
        return occupancyStatus;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public Boolean getReindexEsFlag() {
        return reindexEsFlag;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setApartmentId(String apartmentId) {
        this.apartmentId = apartmentId;
    }


    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupancyStatus(String occupancyStatus) {
        this.occupancyStatus = occupancyStatus;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReindexEsFlag(Boolean reindexEsFlag) {
        this.reindexEsFlag = reindexEsFlag;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Overrides the ListItem label, so list code that asks any row for its apartment name gets
     * this switched value.
     */
    @Override
    public String getApartmentName() {
        // The flag is read at call time, not at construction, so the same object can return
        // different labels if the current society changes. If the flag is set and department was
        // never set, this returns null even when apartmentName holds a value.
        if(DoorUtilities.isCurrentSocietyCommercial()){
            return department;
        }
        else{
            return apartmentName;
        }

    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    /**
     * Returns the value given to setFloorNumber, or null if it was never called.
     */
    @Override
    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    /**
     * MainModel declares no methods; it only lets Header, AppHeader and AppResident be handled as
     * one type.
     */
    public interface MainModel {

    }
}
