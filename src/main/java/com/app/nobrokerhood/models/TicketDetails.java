/*
 * Holds a detailed ticket record: ids, category and state codes with display labels, area,
 * apartment, assignee, comment lists, attachment and voice-note lists, rating details and a
 * preferred slot. It also flattens that record into an Android Parcel and rebuilds it from one.
 * writeToParcel writes every field in one fixed sequence, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same sequence, so the two methods define a single
 * layout and must change together. Nullable Long and Boolean fields travel with a marker byte,
 * while lists and nested Parcelables use Parcel's own null encoding.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Code outside this package and its subclasses can only get instances from CREATOR. The only
 * constructor is the protected Parcel one, so Java generates no default constructor.
 */
public class TicketDetails implements Parcelable {
    private String id;
    private String category;
    private String categoryUI;
    private String subCategory;
    private String subCategoryUI;
    private String adminPriority;
    private String state;
    private String stateUI;
    private String parentState;
    private String parentStateUI;
    private String placeType;
    private String societyId;
    private String desc;
    private String ticketId;
    private String createdByString;
    /**
     * This is a primitive here, so it defaults to 0 and is written with no null marker, unlike the
     * nullable Long in TicketList.
     */
    private long commentsCount;
    private IssueArea area;
    private ArrayList<ResidentList> createdByResidentList;
    /**
     * These null initializers run before the constructor body, which then replaces each list with
     * what the parcel holds.
     */
    private ArrayList<String> imageUrlList = null;
    private ArrayList<DocVideoModel> attachmentDetailsList = null;
    private ArrayList<String> voiceNoteList = null;
    /**
     * Nullable, so the parcel carries a presence byte before the long value.
     */
    private Long assignedOn;
    private TicketAssignee assignee;
    private IssueApartment apartment;
    private ArrayList<TicketComments> comments;
    /**
     * admin, mc and visibilityAll are three-state Booleans: null, true or false. Each is packed
     * into one byte in the parcel.
     */
    private Boolean admin;
    private Boolean mc;
    private String createdByPersonName;
    private ArrayList<TicketComments> commentsWithAudit;
    private Boolean visibilityAll;
    /**
     * A primitive int, so it is 0 when no value was set or received.
     */
    private int rating;
    private ArrayList<HelpDeskRatingModel> ratingDetailsMapping;
    private String auditNote;
    private String preferredDate;
    private String preferredTimeOnly;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so reading one item early or late shifts every later read and corrupts the rest of the
     * object. A new field needs a write and a read at the same position in both methods.
     */
    protected TicketDetails(Parcel in) {
        id = in.readString();
        category = in.readString();
        categoryUI = in.readString();
        subCategory = in.readString();
        subCategoryUI = in.readString();
        adminPriority = in.readString();
        state = in.readString();
        stateUI = in.readString();
        parentState = in.readString();
        parentStateUI = in.readString();
        placeType = in.readString();
        societyId = in.readString();
        desc = in.readString();
        ticketId = in.readString();
        createdByString = in.readString();
        commentsCount = in.readLong();
        // readParcelable reads the class name stored by writeParcelable and loads that class with
        // this loader. It returns null when null was written.
        area = in.readParcelable(IssueArea.class.getClassLoader());
        // createTypedArrayList reads the element count first. A count of -1, which writeTypedList
        // emits for a null list, gives back null rather than an empty list.
        createdByResidentList = in.createTypedArrayList(ResidentList.CREATOR);
        attachmentDetailsList = in.createTypedArrayList(DocVideoModel.CREATOR);
        comments = in.createTypedArrayList(TicketComments.CREATOR);
        // A marker of 0 means assignedOn was null and no long follows. For example, bytes 1 then
        // 42L restore assignedOn as 42.
        if (in.readByte() == 0) {
            assignedOn = null;
        } else {
            assignedOn = in.readLong();
        }
        assignee = in.readParcelable(TicketAssignee.class.getClassLoader());
        apartment = in.readParcelable(IssueApartment.class.getClassLoader());
        // The two string lists sit after apartment in the stream rather than beside the other
        // lists, matching their place in writeToParcel.
        imageUrlList = in.createStringArrayList();
        voiceNoteList = in.createStringArrayList();
        byte tmpAdmin = in.readByte();
        // Decodes 0 as null, 1 as true and any other byte as false. A stored false arrives as 2,
        // which is not 0 and not 1, so it becomes false.
        admin = tmpAdmin == 0 ? null : tmpAdmin == 1;
        byte tmpMc = in.readByte();
        mc = tmpMc == 0 ? null : tmpMc == 1;
        commentsWithAudit = in.createTypedArrayList(TicketComments.CREATOR);
        byte tmpVisibilityAll = in.readByte();
        visibilityAll = tmpVisibilityAll == 0 ? null : tmpVisibilityAll == 1;
        // The remaining reads must stay in this order because they are the tail of the layout
        // ending with preferredTimeOnly.
        rating = in.readInt();
        auditNote = in.readString();
        createdByPersonName = in.readString();
        ratingDetailsMapping = in.createTypedArrayList(HelpDeskRatingModel.CREATOR);
        preferredDate = in.readString();
        preferredTimeOnly = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a TicketDetails
     * from a parcel, so its name and type must stay as they are.
     */
    public static final Creator<TicketDetails> CREATOR = new Creator<TicketDetails>() {
        @Override
        public TicketDetails createFromParcel(Parcel in) {
            return new TicketDetails(in);
        }

        @Override
        public TicketDetails[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new TicketDetails[size];
        }
    };

    public Boolean getAdmin() {
        return admin;
    }

    public String getAdminPriority() {
        return adminPriority;
    }

    public IssueApartment getApartment() {
        return apartment;
    }

    public IssueArea getArea() {
        return area;
    }

    public Long getAssignedOn() {
        return assignedOn;
    }

    public TicketAssignee getAssignee() {
        return assignee;
    }

    /**
     * Each list getter returns the stored list itself, not a copy, so a caller's changes show up
     * in this object.
     */
    public ArrayList<DocVideoModel> getAttachmentDetailsList() {
        return attachmentDetailsList;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryUI() {
        return categoryUI;
    }

    public ArrayList<TicketComments> getComments() {
        return comments;
    }

    /**
     * Returns 0 rather than null when no count was set.
     */
    public long getCommentsCount() {
        return commentsCount;
    }

    public ArrayList<TicketComments> getCommentsWithAudit() {
        return commentsWithAudit;
    }

    public String getCreatedByPersonName() {
        return createdByPersonName;
    }

    public ArrayList<ResidentList> getCreatedByResidentList() {
        return createdByResidentList;
    }

    public String getCreatedByString() {
        return createdByString;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImageUrlList() {
        return imageUrlList;
    }

    public Boolean getMc() {
        return mc;
    }

    public String getParentState() {
        return parentState;
    }

    public String getParentStateUI() {
        return parentStateUI;
    }

    public String getPlaceType() {
        return placeType;
    }

    /**
     * The getter name differs from its field, preferredDate, which matters when searching for
     * where the value is used.
     */
    public String getPreferredSlotDate() {
        return preferredDate;
    }

    /**
     * Returns preferredTimeOnly, which is also named differently from this getter.
     */
    public String getPreferredSlotTime() {
        return preferredTimeOnly;
    }

    public int getRating() {
        return rating;
    }

    public ArrayList<HelpDeskRatingModel> getRatingDetailsMapping() {
        return ratingDetailsMapping;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getState() {
        return state;
    }

    public String getStateUI() {
        return stateUI;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryUI() {
        return subCategoryUI;
    }

    public String getTicketId() {
        return ticketId;
    }

    public Boolean getVisibilityAll() {
        return visibilityAll;
    }

    public ArrayList<String> getVoiceNoteList() {
        return voiceNoteList;
    }

    /**
     * Setters store the given reference as is. A later change to a passed list also changes this
     * object.
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setAdminPriority(String adminPriority) {
        this.adminPriority = adminPriority;
    }

    public void setApartment(IssueApartment apartment) {
        this.apartment = apartment;
    }

    public void setArea(IssueArea area) {
        this.area = area;
    }

    public void setAssignedOn(Long assignedOn) {
        this.assignedOn = assignedOn;
    }

    public void setAssignee(TicketAssignee assignee) {
        this.assignee = assignee;
    }

    public void setAttachmentDetailsList(ArrayList<DocVideoModel> attachmentDetailsList) {
        this.attachmentDetailsList = attachmentDetailsList;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryUI(String categoryUI) {
        this.categoryUI = categoryUI;
    }

    public void setComments(ArrayList<TicketComments> comments) {
        this.comments = comments;
    }

    public void setCommentsCount(long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setCommentsWithAudit(ArrayList<TicketComments> commentsWithAudit) {
        this.commentsWithAudit = commentsWithAudit;
    }

    public void setCreatedByPersonName(String createdByPersonName) {
        this.createdByPersonName = createdByPersonName;
    }

    public void setCreatedByResidentList(ArrayList<ResidentList> createdByResidentList) {
        this.createdByResidentList = createdByResidentList;
    }

    public void setCreatedByString(String createdByString) {
        this.createdByString = createdByString;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrlList(ArrayList<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setMc(Boolean mc) {
        this.mc = mc;
    }

    public void setParentState(String parentState) {
        this.parentState = parentState;
    }

    public void setParentStateUI(String parentStateUI) {
        this.parentStateUI = parentStateUI;
    }

    public void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatingDetailsMapping(ArrayList<HelpDeskRatingModel> ratingDetailsMapping) {
        this.ratingDetailsMapping = ratingDetailsMapping;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateUI(String stateUI) {
        this.stateUI = stateUI;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategoryUI(String subCategoryUI) {
        this.subCategoryUI = subCategoryUI;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setVisibilityAll(Boolean visibilityAll) {
        this.visibilityAll = visibilityAll;
    }

    public void setVoiceNoteList(ArrayList<String> voiceNoteList) {
        this.voiceNoteList = voiceNoteList;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form contains no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(categoryUI);
        dest.writeString(subCategory);
        dest.writeString(subCategoryUI);
        dest.writeString(adminPriority);
        dest.writeString(state);
        dest.writeString(stateUI);
        dest.writeString(parentState);
        dest.writeString(parentStateUI);
        dest.writeString(placeType);
        dest.writeString(societyId);
        dest.writeString(desc);
        dest.writeString(ticketId);
        dest.writeString(createdByString);
        // Written unconditionally because a primitive long cannot be null.
        dest.writeLong(commentsCount);
        dest.writeParcelable(area, flags);
        // writeTypedList writes -1 for a null list, or else the count followed by each element's
        // own writeToParcel output.
        dest.writeTypedList(createdByResidentList);
        dest.writeTypedList(attachmentDetailsList);
        dest.writeTypedList(comments);
        // The marker is needed because writeLong takes a primitive, and unboxing a null assignedOn
        // would throw NullPointerException.
        if (assignedOn == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(assignedOn);
        }
        dest.writeParcelable(assignee, flags);
        dest.writeParcelable(apartment, flags);
        dest.writeStringList(imageUrlList);
        dest.writeStringList(voiceNoteList);
        // Encodes null as 0, true as 1 and false as 2, so one byte keeps all three states. For
        // example, mc == false writes 2.
        dest.writeByte((byte) (admin == null ? 0 : admin ? 1 : 2));
        dest.writeByte((byte) (mc == null ? 0 : mc ? 1 : 2));
        dest.writeTypedList(commentsWithAudit);
        dest.writeByte((byte) (visibilityAll == null ? 0 : visibilityAll ? 1 : 2));
        dest.writeInt(rating);
        dest.writeString(auditNote);
        dest.writeString(createdByPersonName);
        dest.writeTypedList(ratingDetailsMapping);
        // The preferred-slot strings are the last entries, and the constructor reads them last as
        // well.
        dest.writeString(preferredDate);
        dest.writeString(preferredTimeOnly);
    }
}
