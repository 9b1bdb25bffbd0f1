package com.app.nobrokerhood.models;

/**
 * The approval notification last shown, kept in prefs (approvalNotificationData) so the approval
 * screen can be rebuilt: the visit (profileId), its tracking id, the notification id and the
 * visit as JSON.
 */
public class ApprovalNotificationModel {

    private String profileId;
    private String trackIdentifier;
    private int notificationId;
    private String profileAndVisitJson;

    public String getProfileId() {
        return profileId;
    }

    public String getTrackIdentifier() {
        return trackIdentifier;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getProfileAndVisitJson() {
        return profileAndVisitJson;
    }

}
