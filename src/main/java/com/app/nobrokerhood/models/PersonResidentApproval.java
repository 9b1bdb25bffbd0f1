/*
 * Holds a Person extended with approval data: a code, created and last-updated times kept as
 * strings, and verification details grouped by string key. It adds only plain getters and setters
 * and no logic of its own.
 */
package com.app.nobrokerhood.models;

import java.util.HashMap;
import java.util.List;

public class PersonResidentApproval extends Person {

    /**
     * Each key maps to a list, so one key can carry several VerificationDetails entries; the field
     * stays null until setVerificationDetails is called.
     */
    private HashMap<String, List<VerificationDetails>> verificationDetails;
    private String code;
    private String createdOn;
    private String lastUpdatedOn;

    public PersonResidentApproval() {
    }


    public String getCode() {
        return code;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public HashMap<String, List<VerificationDetails>> getVerificationDetails() {
        return verificationDetails;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public void setVerificationDetails(HashMap<String, List<VerificationDetails>> verificationDetails) {
        this.verificationDetails = verificationDetails;
    }
}
