/*
 * Holds a comment record and moves it through an Android Parcel. The record has text fields, typed
 * lists of attachments and residents, string lists of voice notes, image URLs and group
 * descriptions, and two nullable flags. The only constructor takes a Parcel, and it must read
 * every field in exactly the order writeToParcel writes them, since a Parcel carries no field
 * names. The two Boolean flags are packed into single bytes in a way that keeps null apart from
 * false.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TicketComments implements Parcelable {

    private String id;

    private String desc;

    private String supportTickerId;

    private String createdByString;

    private ArrayList<DocVideoModel> attachmentDetailsList = null;

    private ArrayList<ResidentList> createdByResidentList;

    private ArrayList<String> voiceNoteList = null;

    private List<String> imageUrlList = null;

    private String imageUrl;

    /**
     * A boxed Boolean, so null, true and false are all possible values; mc works the same way.
     */
    private Boolean admin;

    private String commentType;

    private Boolean mc;

    private String auditDesc;

    private List<String> groupDescriptionList;


    protected TicketComments(Parcel in) {
        id = in.readString();
        desc = in.readString();
        supportTickerId = in.readString();
        createdByString = in.readString();
        // Uses DocVideoModel.CREATOR here and ResidentList.CREATOR on the next line to rebuild
        // elements. A null list written by writeTypedList comes back null.
        attachmentDetailsList = in.createTypedArrayList(DocVideoModel.CREATOR);
        createdByResidentList = in.createTypedArrayList(ResidentList.CREATOR);
        // createStringArrayList returns null where writeStringList was given null, so a list that
        // was still null before writing is null again after reading.
        voiceNoteList = in.createStringArrayList();
        imageUrlList = in.createStringArrayList();
        imageUrl = in.readString();
        // Reverses the byte coding in writeToParcel: 0 gives null, 1 gives true, and any other
        // value (2 is written for false) gives false.
        byte tmpAdmin = in.readByte();
        admin = tmpAdmin == 0 ? null : tmpAdmin == 1;
        commentType = in.readString();
        byte tmpMc = in.readByte();
        mc = tmpMc == 0 ? null : tmpMc == 1;
        auditDesc = in.readString();
        groupDescriptionList = in.createStringArrayList();
    }

    public static final Creator<TicketComments> CREATOR = new Creator<TicketComments>() {
        @Override
        public TicketComments createFromParcel(Parcel in) {
            return new TicketComments(in);
        }

        @Override
        public TicketComments[] newArray(int size) {
            return new TicketComments[size];
        }
    };

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public Boolean getMc() {
        return mc;
    }

    public void setMc(Boolean mc) {
        this.mc = mc;
    }

    public String getSupportTickerId() {
        return supportTickerId;
    }

    public void setSupportTickerId(String supportTickerId) {
        this.supportTickerId = supportTickerId;
    }

    public ArrayList<DocVideoModel> getAttachmentDetailsList() {
        return attachmentDetailsList;
    }

    public void setAttachmentDetailsList(ArrayList<DocVideoModel> attachmentDetailsList) {
        this.attachmentDetailsList = attachmentDetailsList;
    }

    public void setGroupDescriptionList(List<String> groupDescriptionList) {
        this.groupDescriptionList = groupDescriptionList;
    }

    public void setVoiceNoteList(ArrayList<String> voiceNoteList) {
        this.voiceNoteList = voiceNoteList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public ArrayList<String> getVoiceNoteList() {
        return voiceNoteList;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * the next writeToParcel.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public List<String> getGroupDescriptionList() {
        return groupDescriptionList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatedByString() {
        return createdByString;
    }

    public void setCreatedByString(String createdByString) {
        this.createdByString = createdByString;
    }

    public ArrayList<ResidentList> getCreatedByResidentList() {
        return createdByResidentList;
    }

    public void setCreatedByResidentList(ArrayList<ResidentList> createdByResidentList) {
        this.createdByResidentList = createdByResidentList;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.desc);
        parcel.writeString(this.supportTickerId);
        parcel.writeString(this.createdByString);
        // Each element is parcelled through its own writeToParcel; either list may be null.
        parcel.writeTypedList(this.attachmentDetailsList);
        parcel.writeTypedList(this.createdByResidentList);
        parcel.writeStringList(this.voiceNoteList);
        parcel.writeStringList(this.imageUrlList);
        parcel.writeString(this.imageUrl);
        // A three-state byte: null writes 0, true writes 1, false writes 2. For example, admin =
        // false writes 2, and the constructor reads 2 == 1 as false, while a null admin writes 0
        // and is read back as null.
        parcel.writeByte((byte) (this.admin == null ? 0 : this.admin ? 1 : 2));
        parcel.writeString(this.commentType);
        // mc uses the same 0/1/2 coding as admin and is read back by the same rule.
        parcel.writeByte((byte) (this.mc == null ? 0 : this.mc ? 1 : 2));
        parcel.writeString(this.auditDesc);
        parcel.writeStringList(this.groupDescriptionList);
    }
}
