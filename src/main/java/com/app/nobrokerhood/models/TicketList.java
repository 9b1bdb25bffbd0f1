/*
 * Holds a shorter ticket record that shares many field names with TicketDetails, such as the ids,
 * category and state labels, area, apartment and assignee, but has no comment, attachment or
 * rating-detail lists. It moves between Android components as a Parcel. writeToParcel and the
 * Parcel constructor share one fixed field sequence and must change together. This sequence
 * differs from the one in TicketDetails: subCategoryUI comes before subCategory, there is no
 * societyId, and commentsCount is nullable. So a parcel written by one class cannot be read with
 * the other's CREATOR. TicketsWrapper.TicketsData carries lists of these records.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The only constructor is the protected Parcel one, so outside this package and its subclasses
 * instances come from CREATOR.
 */
public class TicketList implements Parcelable {
    private String id;
    private String category;
    private String categoryUI;
    private String subCategoryUI;
    private String subCategory;
    private String adminPriority;
    private String state;
    private String stateUI;
    private String parentState;
    private String parentStateUI;
    private String placeType;
    private String desc;
    private String ticketId;
    private String createdByString;
    private IssueArea area;
    private Long assignedOn;
    private IssueApartment apartment;
    private TicketAssignee assignee;
    /**
     * Nullable here, unlike the primitive count in TicketDetails, so it is sent with a presence
     * byte.
     */
    private Long commentsCount;
    private Boolean admin;
    private Boolean mc;
    /**
     * A primitive, so a missing value reads as 0.
     */
    private int rating;
    private ArrayList<ResidentList> createdByResidentList;
    private String preferredDate;
    private String preferredTimeOnly;

    /**
     * Each read mirrors the write at the same position in writeToParcel. Moving or dropping one
     * read misaligns every read after it.
     */
    protected TicketList(Parcel in) {
        id = in.readString();
        category = in.readString();
        categoryUI = in.readString();
        // subCategoryUI comes before subCategory here, the reverse of TicketDetails, and this must
        // match the writes below.
        subCategoryUI = in.readString();
        subCategory = in.readString();
        adminPriority = in.readString();
        state = in.readString();
        stateUI = in.readString();
        parentState = in.readString();
        parentStateUI = in.readString();
        placeType = in.readString();
        desc = in.readString();
        ticketId = in.readString();
        createdByString = in.readString();
        area = in.readParcelable(IssueArea.class.getClassLoader());
        // A marker of 0 means null with no long following. Any other marker means the next long is
        // the value.
        if (in.readByte() == 0) {
            assignedOn = null;
        } else {
            assignedOn = in.readLong();
        }
        apartment = in.readParcelable(IssueApartment.class.getClassLoader());
        assignee = in.readParcelable(TicketAssignee.class.getClassLoader());
        // Same marker scheme as assignedOn. A count of 5 arrives as byte 1 then 5L, while null
        // arrives as byte 0 alone.
        if (in.readByte() == 0) {
            commentsCount = null;
        } else {
            commentsCount = in.readLong();
        }
        byte tmpAdmin = in.readByte();
        // Decodes 0 as null, 1 as true and anything else as false, matching the writer's 0/1/2
        // encoding.
        admin = tmpAdmin == 0 ? null : tmpAdmin == 1;
        byte tmpMc = in.readByte();
        mc = tmpMc == 0 ? null : tmpMc == 1;
        rating = in.readInt();
        // Yields null when writeTypedList stored -1 for a null list.
        createdByResidentList = in.createTypedArrayList(ResidentList.CREATOR);
        preferredDate = in.readString();
        preferredTimeOnly = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when restoring a TicketList, and TicketsData
     * also uses it to read its typed list.
     */
    public static final Creator<TicketList> CREATOR = new Creator<TicketList>() {
        @Override
        public TicketList createFromParcel(Parcel in) {
            return new TicketList(in);
        }

        @Override
        public TicketList[] newArray(int size) {
            return new TicketList[size];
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

    public String getCategory() {
        return category;
    }

    public String getCategoryUI() {
        return categoryUI;
    }

    /**
     * May return null. Assigning the result to a primitive long would throw NullPointerException.
     */
    public Long getCommentsCount() {
        return commentsCount;
    }

    /**
     * Returns the stored list, not a copy.
     */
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
     * Backed by preferredDate, and the getter below is backed by preferredTimeOnly.
     */
    public String getPreferredSlotDate() {
        return preferredDate;
    }

    public String getPreferredSlotTime() {
        return preferredTimeOnly;
    }

    public int getRating() {
        return rating;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryUI(String categoryUI) {
        this.categoryUI = categoryUI;
    }

    /**
     * Accepts null, which is then written as marker byte 0 only.
     */
    public void setCommentsCount(Long commentsCount) {
        this.commentsCount = commentsCount;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(categoryUI);
        dest.writeString(subCategoryUI);
        dest.writeString(subCategory);
        dest.writeString(adminPriority);
        dest.writeString(state);
        dest.writeString(stateUI);
        dest.writeString(parentState);
        dest.writeString(parentStateUI);
        dest.writeString(placeType);
        dest.writeString(desc);
        dest.writeString(ticketId);
        dest.writeString(createdByString);
        dest.writeParcelable(area, flags);
        // The marker byte lets a null assignedOn pass without unboxing it, which would throw
        // NullPointerException.
        if (assignedOn == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(assignedOn);
        }
        dest.writeParcelable(apartment, flags);
        dest.writeParcelable(assignee, flags);
        // commentsCount uses the same presence marker because it is a nullable Long in this class.
        if (commentsCount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(commentsCount);
        }
        // Packs each Boolean as 0 for null, 1 for true and 2 for false. For example, admin == true
        // writes 1.
        dest.writeByte((byte) (admin == null ? 0 : admin ? 1 : 2));
        dest.writeByte((byte) (mc == null ? 0 : mc ? 1 : 2));
        dest.writeInt(rating);
        // Writes -1 for a null list, or else the count and then each element.
        dest.writeTypedList(createdByResidentList);
        dest.writeString(preferredDate);
        dest.writeString(preferredTimeOnly);
    }
}
