/*
 * Holds one SOS record: the requesting Person and their Apartment, the acknowledging Person, the
 * emergency type, an id, a status and a society id. The fields are package-private, so code in
 * this package can change them without the setters. Status and emergency type are plain Strings,
 * and no set of allowed values is enforced here.
 */
package com.app.nobrokerhood.models;

public class SosDataModel {
    Person requestor;
    Apartment requestorApartment;
    /**
     * Stays null until setAcknowledger is called; readers should check it before use.
     */
    Person acknowledger;

    String emergencyType;
    String id;
    String sosStatus;
    String societyId;

    public Person getAcknowledger() {
        return acknowledger;
    }

    public String getEmergencyType() {
        return emergencyType;
    }

    public String getId() {
        return id;
    }

    public Person getRequestor() {
        return requestor;
    }

    public Apartment getRequestorApartment() {
        return requestorApartment;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getSosStatus() {
        return sosStatus;
    }

    public void setAcknowledger(Person acknowledger) {
        this.acknowledger = acknowledger;
    }

    public void setEmergencyType(String emergencyType) {
        this.emergencyType = emergencyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequestor(Person requestor) {
        this.requestor = requestor;
    }

    public void setRequestorApartment(Apartment requestorApartment) {
        this.requestorApartment = requestorApartment;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setSosStatus(String sosStatus) {
        this.sosStatus = sosStatus;
    }
}
