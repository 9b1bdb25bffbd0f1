/*
 * Holds one bookable facility's settings and carries them between Android components as a
 * Parcelable. The Parcel constructor rebuilds an instance by reading values in exactly the order
 * writeToParcel writes them, and CREATOR hands that constructor to the platform when a parcel is
 * unmarshalled. Nested Area, Restrictions and FacilityAdditionalConfig objects travel inside the
 * same parcel through their own Parcelable code. Most getters return fields as stored, but info
 * and rules turn null into an empty string and photo falls back to a placeholder image address
 * when null or empty.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so field and
 * method names stay the same in release builds.
 */
@Keep
public class Facility implements Parcelable {

    /**
     * The platform finds this static field by name when unmarshalling; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of the requested size whose
     * slots are all null.
     */
    public static final Creator<Facility> CREATOR = new Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel in) {
            return new Facility(in);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };
    private String id;
    private String photo;
    private boolean status;
    private String name;
    private String societyId;
    private boolean bookingApprovalRequired;
    private int numberOfUnits;
    private String info;

    private String rules;
    private boolean isUnderMaintenance;
    private boolean isPreCheckedTnC;
    private boolean hideSlotBookingLabel;
    private boolean bookable;
    private boolean openNow;
    private int futureBookingLimit;

    private String applicableGst;
    /**
     * Declared here but parcelled right after rules; the position in the parcel follows
     * writeToParcel, not the order of these field declarations.
     */
    private Area area;
    private String openAt;

    private String closeAt;
    private int maxNumberOfAdditionalUsers;
    private int noOfBookingAllowed;
    private boolean additionalUsersAllowed;
    private boolean isMultiDayAmenity;
    private boolean isInstantPayment;
    private int consecutiveDaysBookingLimit;
    private int multiDayAmenityCapacity;
    private Restrictions restrictions;
    private int availableSlots;
    private int maxCapacity;
    private boolean isSingleBookingAmenity;

    private boolean subscriptionAllowed;
    private boolean allowOnlyFamilyMembers;

    private String futureBookingLimitType;

    private FacilityAdditionalConfig facilityAdditionalConfig;

    /**
     * Must mirror writeToParcel call for call, because a Parcel carries no field names: adding,
     * removing or reordering one read without the matching write shifts every later value into the
     * wrong field. Each nested object is read with its own class's loader and comes back null when
     * null was written.
     */
    protected Facility(Parcel in) {
        id = in.readString();
        photo = in.readString();
        // status treats any non-zero byte as true while the other flags need exactly 1;
        // writeToParcel only ever writes 0 or 1, so both tests give the same result.
        status = in.readByte() != 0;
        name = in.readString();
        societyId = in.readString();
        bookingApprovalRequired = in.readByte() == 1;
        numberOfUnits = in.readInt();
        info = in.readString();
        rules = in.readString();
        // Tenth value in the parcel, between rules and isUnderMaintenance, matching the
        // writeParcelable call in writeToParcel.
        area = in.readParcelable(Area.class.getClassLoader());
        isUnderMaintenance = in.readByte() == 1;
        isPreCheckedTnC = in.readByte() == 1;
        hideSlotBookingLabel = in.readByte() == 1;
        bookable = in.readByte() == 1;
        openNow = in.readByte() == 1;
        futureBookingLimit = in.readInt();
        applicableGst = in.readString();
        openAt = in.readString();
        closeAt = in.readString();
        maxNumberOfAdditionalUsers = in.readInt();
        noOfBookingAllowed = in.readInt();
        additionalUsersAllowed = in.readByte() == 1;
        isMultiDayAmenity = in.readByte() == 1;
        isInstantPayment = in.readByte() == 1;
        consecutiveDaysBookingLimit = in.readInt();
        multiDayAmenityCapacity = in.readInt();
        restrictions = in.readParcelable(Restrictions.class.getClassLoader());
        availableSlots = in.readInt();
        maxCapacity = in.readInt();
        isSingleBookingAmenity = in.readByte() == 1;
        allowOnlyFamilyMembers = in.readByte() == 1;
        subscriptionAllowed = in.readByte() == 1;
        futureBookingLimitType = in.readString();
        // Last value read; a new field must be appended after this line and after the matching
        // write, or older reads shift.
        facilityAdditionalConfig = in.readParcelable(FacilityAdditionalConfig.class.getClassLoader());
    }

    public boolean getAdditionalUsersAllowed() {
        return additionalUsersAllowed;
    }

    public String getApplicableGst() {
        return applicableGst;
    }

    public Area getArea() {
        return area;
    }

    public int getAvailableSlots() {
        return availableSlots;
    }

    public boolean getBookingApprovalRequired() {
        return bookingApprovalRequired;
    }

    public String getCloseAt() {
        return closeAt;
    }

    public int getConsecutiveDaysBookingLimit() {
        return consecutiveDaysBookingLimit;
    }

    public FacilityAdditionalConfig getFacilityAdditionalConfig() {
        return facilityAdditionalConfig;
    }

    public int getFutureBookingLimit() {
        return futureBookingLimit;
    }

    public String getFutureBookingLimitType() {
        return futureBookingLimitType;
    }

    public boolean getHideSlotBookingLabel() {
        return hideSlotBookingLabel;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        // Null becomes an empty string so callers can use the text without a null check; any
        // non-null value, including an empty one, is returned unchanged.
        return info == null ? "" : info;
    }

    public boolean getIsPreCheckedTnc() {
        return isPreCheckedTnC;
    }

    public boolean getIsUnderMaintenance() {
        return isUnderMaintenance;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }

    /**
     * Boxes the primitive field, so the result is never null; a value never set comes back as 0.
     */
    public Integer getMaxNumberOfAdditionalUsers() {
        return maxNumberOfAdditionalUsers;
    }

    /**
     * Same boxing as the additional-users getter: never null, 0 when unset.
     */
    public Integer getMultiDayAmenityCapacity() {
        return multiDayAmenityCapacity;
    }

    public String getName() {
        return name;
    }

    public int getNoOfBookingAllowed() {
        return noOfBookingAllowed;
    }

    public int getNumberOfUnits() {
        return numberOfUnits;
    }

    public String getOpenAt() {
        return openAt;
    }

    public String getPhoto() {
        // Both null and the empty string fall back to a fixed placeholder image address, so the
        // result is never null or empty; a string of only spaces is not empty and is returned as
        // is.
        if (photo == null || photo.isEmpty())
            return "https://door-app.s3-ap-southeast-1.amazonaws.com/facility/placeholder.png";
        return photo;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public String getRules() {
        // Same rule as getInfo: null becomes an empty string, everything else passes through.
        return rules == null ? "" : rules;
    }

    public String getSocietyId() {
        return societyId;
    }

    public boolean isAllowOnlyFamilyMembers() {
        return allowOnlyFamilyMembers;
    }

    public boolean isBookable() {
        return bookable;
    }

    public boolean isInstantPayment() {
        return isInstantPayment;
    }

    public boolean isMultiDayAmenity() {
        return isMultiDayAmenity;
    }

    public boolean isOpenNow() {
        return openNow;
    }

    public boolean isSingleBookingAmenity() {
        return isSingleBookingAmenity;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isSubscriptionAllowed() {
        return subscriptionAllowed;
    }

    public void setAdditionalUsersAllowed(boolean additionalUsersAllowed) {
        this.additionalUsersAllowed = additionalUsersAllowed;
    }

    public void setAllowOnlyFamilyMembers(boolean allowOnlyFamilyMembers) {
        this.allowOnlyFamilyMembers = allowOnlyFamilyMembers;
    }

    public void setApplicableGst(String applicableGst) {
        this.applicableGst = applicableGst;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setAvailableSlots(int availableSlots) {
        this.availableSlots = availableSlots;
    }

    public void setBookable(boolean bookable) {
        this.bookable = bookable;
    }

    public void setBookingApprovalRequired(boolean bookingApprovalRequired) {
        this.bookingApprovalRequired = bookingApprovalRequired;
    }

    public void setCloseAt(String closeAt) {
        this.closeAt = closeAt;
    }

    public void setConsecutiveDaysBookingLimit(int consecutiveDaysBookingLimit) {
        this.consecutiveDaysBookingLimit = consecutiveDaysBookingLimit;
    }

    public void setFacilityAdditionalConfig(FacilityAdditionalConfig facilityAdditionalConfig) {
        this.facilityAdditionalConfig = facilityAdditionalConfig;
    }

    public void setFutureBookingLimit(int futureBookingLimit) {
        this.futureBookingLimit = futureBookingLimit;
    }

    public void setFutureBookingLimitType(String futureBookingLimitType) {
        this.futureBookingLimitType = futureBookingLimitType;
    }

    public void setHideSlotBookingLabel(boolean hideSlotBookingLabel) {
        this.hideSlotBookingLabel = hideSlotBookingLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The setter names for the is-prefixed flags drop or keep the prefix unevenly, so match by
     * field, not by name pattern.
     */
    public void setInstantPayment(boolean instantPayment) {
        isInstantPayment = instantPayment;
    }

    public void setIsPreCheckedTnC(boolean preCheckedTnC) {
        isPreCheckedTnC = preCheckedTnC;
    }

    public void setIsUnderMaintenance(boolean underMaintenance) {
        isUnderMaintenance = underMaintenance;
    }

    public void setMaxCapacity(int maxCapacity) {
        this.maxCapacity = maxCapacity;
    }

    public void setMaxNumberOfAdditionalUsers(int maxNumberOfAdditionalUsers) {
        this.maxNumberOfAdditionalUsers = maxNumberOfAdditionalUsers;
    }

    public void setMultiDayAmenity(boolean multiDayAmenity) {
        isMultiDayAmenity = multiDayAmenity;
    }

    public void setMultiDayAmenityCapacity(int multiDayAmenityCapacity) {
        this.multiDayAmenityCapacity = multiDayAmenityCapacity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfBookingAllowed(int noOfBookingAllowed) {
        this.noOfBookingAllowed = noOfBookingAllowed;
    }

    public void setNumberOfUnits(int numberOfUnits) {
        this.numberOfUnits = numberOfUnits;
    }

    public void setOpenAt(String openAt) {
        this.openAt = openAt;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRestrictions(Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setSingleBookingAmenity(boolean singleBookingAmenity) {
        isSingleBookingAmenity = singleBookingAmenity;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setSubscriptionAllowed(boolean subscriptionAllowed) {
        this.subscriptionAllowed = subscriptionAllowed;
    }

    @Override
    public int describeContents() {
        // Zero states that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. Each boolean takes one byte, 1 for
        // true and 0 for false; null strings and null nested objects are recorded so they read
        // back as null.
        dest.writeString(id);
        dest.writeString(photo);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(name);
        dest.writeString(societyId);
        dest.writeByte((byte) (bookingApprovalRequired ? 1 : 0));
        dest.writeInt(numberOfUnits);
        dest.writeString(info);
        dest.writeString(rules);
        // Written with the same flags as the outer call; Area's own writeToParcel decides its
        // inner layout.
        dest.writeParcelable(area, flags);
        dest.writeByte((byte) (isUnderMaintenance ? 1 : 0));
        dest.writeByte((byte) (isPreCheckedTnC ? 1 : 0));
        dest.writeByte((byte) (hideSlotBookingLabel ? 1 : 0));
        dest.writeByte((byte) (bookable ? 1 : 0));
        dest.writeByte((byte) (openNow ? 1 : 0));
        dest.writeInt(futureBookingLimit);
        dest.writeString(applicableGst);
        dest.writeString(openAt);
        dest.writeString(closeAt);
        dest.writeInt(maxNumberOfAdditionalUsers);
        dest.writeInt(noOfBookingAllowed);
        dest.writeByte((byte) (additionalUsersAllowed ? 1 : 0));
        dest.writeByte((byte) (isMultiDayAmenity ? 1 : 0));
        dest.writeByte((byte) (isInstantPayment ? 1 : 0));
        dest.writeInt(consecutiveDaysBookingLimit);
        dest.writeInt(multiDayAmenityCapacity);
        dest.writeParcelable(restrictions, flags);
        dest.writeInt(availableSlots);
        dest.writeInt(maxCapacity);
        dest.writeByte((byte) (isSingleBookingAmenity ? 1 : 0));
        dest.writeByte((byte) (allowOnlyFamilyMembers ? 1 : 0));
        dest.writeByte((byte) (subscriptionAllowed ? 1 : 0));
        dest.writeString(futureBookingLimitType);
        // Last write; keep it paired with the last read in the Parcel constructor.
        dest.writeParcelable(facilityAdditionalConfig, flags);
    }

}
