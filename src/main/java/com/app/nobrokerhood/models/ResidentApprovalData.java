/*
 * Pairs an OwnerORTenantUI with the creation time of the approval request, kept as a string. It
 * implements Serializable, so every field it holds, the OwnerORTenantUI included, must be
 * serializable too for Java serialization to succeed.
 */
package com.app.nobrokerhood.models;

import java.io.Serializable;

public class ResidentApprovalData implements Serializable {
    private OwnerORTenantUI ownerORTenantUI;
    private String approvalRequestCreatedOn;

    public String getApprovalRequestCreatedOn() {
        return approvalRequestCreatedOn;
    }

    public OwnerORTenantUI getOwnerORTenantUI() {
        return ownerORTenantUI;
    }

    public void setApprovalRequestCreatedOn(String approvalRequestCreatedOn) {
        this.approvalRequestCreatedOn = approvalRequestCreatedOn;
    }

    public void setOwnerORTenantUI(OwnerORTenantUI ownerORTenantUI) {
        this.ownerORTenantUI = ownerORTenantUI;
    }
}
