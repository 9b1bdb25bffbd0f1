/*
 * Holds a resident's verification result: the owner and tenant flags, who approved it, a
 * notification status and a collection status, each behind a plain getter and setter.
 */
package com.app.nobrokerhood.models;

public class Verified {

    /**
     * Primitive flags, so this and verifiedAsTenant read false until set and can never be null.
     */
    private boolean verifiedAsOwner;

    private boolean verifiedAsTenant;

    private String notificationStatus;

    private String approverName;

    private String approverType;

    /**
     * A boxed Boolean, so it has a third state, null, until setCollectionStatus is called;
     * unboxing it directly would then throw.
     */
    private Boolean collectionStatus;

    public String getApproverName() {
        return approverName;
    }

    public String getApproverType() {
        return approverType;
    }

    public Boolean getCollectionStatus() {
        return collectionStatus;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    public boolean isVerifiedAsOwner() {
        return verifiedAsOwner;
    }

    public boolean isVerifiedAsTenant() {
        return verifiedAsTenant;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public void setApproverType(String approverType) {
        this.approverType = approverType;
    }

    public void setCollectionStatus(Boolean collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public void setNotificationStatus(String notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public void setVerifiedAsOwner(boolean verifiedAsOwner) {
        this.verifiedAsOwner = verifiedAsOwner;
    }

    public void setVerifiedAsTenant(boolean verifiedAsTenant) {
        this.verifiedAsTenant = verifiedAsTenant;
    }

    /**
     * Prints every field, with the three String fields in quotes and unset values shown as null.
     */
    @Override
    public String toString() {
        return "Verified{" +
                "verifiedAsOwner=" + verifiedAsOwner +
                ", verifiedAsTenant=" + verifiedAsTenant +
                ", notificationStatus='" + notificationStatus + '\'' +
                ", approverName='" + approverName + '\'' +
                ", approverType='" + approverType + '\'' +
                ", collectionStatus=" + collectionStatus +
                '}';
    }
}
