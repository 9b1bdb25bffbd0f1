/*
 * Mutable holder that groups one resident's type strings with their PersonResidentApproval,
 * ApartmentResidentApproval and VehicleModel list. Every accessor reads or overwrites a field
 * directly, with no checks.
 */
package com.app.nobrokerhood.models;

import java.util.List;

public class OwnerORTenantUI {
    /**
     * Kept separately from residentType, and each has its own accessor pair. Setting one never
     * changes the other.
     */
    private String residentTypeUI;
    private String residentType;
    /**
     * Free-form string with no link to either residentType field in this class.
     */
    private String ownerAndTenant;
    private PersonResidentApproval person;
    private ApartmentResidentApproval apartment;
    /**
     * Null until setVehicles is called. There is no default empty list, so iterating without a
     * check can throw.
     */
    private List<VehicleModel> vehicles;

    public String getResidentTypeUI() {
        return residentTypeUI;
    }

    public void setResidentTypeUI(String residentTypeUI) {
        this.residentTypeUI = residentTypeUI;
    }

    public ApartmentResidentApproval getApartment() {
        return apartment;
    }

    public void setApartment(ApartmentResidentApproval apartment) {
        this.apartment = apartment;
    }

    public PersonResidentApproval getPerson() {
        return person;
    }

    public void setPerson(PersonResidentApproval person) {
        this.person = person;
    }

    public String getResidentType() {
        return residentType;
    }

    public void setResidentType(String residentType) {
        this.residentType = residentType;
    }

    public String getOwnerAndTenant() {
        return ownerAndTenant;
    }

    public void setOwnerAndTenant(String ownerAndTenant) {
        this.ownerAndTenant = ownerAndTenant;
    }

    public List<VehicleModel> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<VehicleModel> vehicles) {
        this.vehicles = vehicles;
    }
}
