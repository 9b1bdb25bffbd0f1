/*
 * Holds fourteen String fields describing a record with a name, type, statuses, contact data and a
 * location within a building, each exposed through a plain getter and setter. Nothing is parsed,
 * checked or derived: setters store the given string as it is, null included, and every field
 * stays null until it is set. Dates such as createdOn and lastUpdatedOn and numeric-looking values
 * such as floor are kept as text, so any parsing or comparison is up to the caller. The class is
 * neither Parcelable nor Serializable, so it cannot go into an Intent or Bundle as it stands.
 */
package com.app.nobrokerhood.models;

public class Details {
    private String id;
    private String name;
    private String type;
    private String occupancyStatus;
    private String status;
    private String createdOn;
    private String ext;
    private String phone;
    private String buildingName;
    /**
     * Kept as a String, so values compare as text: with compareTo, "10" orders before "2".
     */
    private String floor;
    private String lastUpdatedOn;
    private String intercom;
    private String asyncEsToDBUpdate;
    private String reindexEsFlag;

    public String getAsyncEsToDBUpdate() {
        return asyncEsToDBUpdate;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getExt() {
        return ext;
    }

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getIntercom() {
        return intercom;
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

    public String getReindexEsFlag() {
        return reindexEsFlag;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAsyncEsToDBUpdate(String asyncEsToDBUpdate) {
        this.asyncEsToDBUpdate = asyncEsToDBUpdate;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntercom(String intercom) {
        this.intercom = intercom;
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

    public void setReindexEsFlag(String reindexEsFlag) {
        this.reindexEsFlag = reindexEsFlag;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
