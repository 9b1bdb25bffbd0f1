/*
 * Holds one visit record as plain fields behind getters and setters: the people involved, expected
 * and actual times, approval details, vehicle, gate passes and assorted status flags. A visit is
 * created through the 21-argument constructor and then filled in further through setters, or it is
 * rebuilt from a Parcel. writeToParcel and the protected Parcel constructor are a matched pair
 * that write and read each value by position in one fixed sequence. CREATOR passes the Parcel to
 * that constructor so Android can move visits between components.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Visitor implements Parcelable {

    private String id;
    private boolean status;
    private Person visitingApartment;
    private Person visitRequestor;
    private Person visitor;
    private Person resident;
    private long expectedInTime;
    private long expectedOutTime;
    private String passCode;
    private Person approvedBy;
    private long approvedOn;
    private String approvalType;
    private String approval;
    private String vehicleNo;
    private String note;
    private String visitorType;
    private String visitorName;
    private PartyRelationship partyRelationship;
    private long inTime;
    private long outTime;
    private boolean askFeedback;
    private String visitorSubType;
    private String company;
    /**
     * Starts as an empty list, so getGatePass on a newly built visit returns an empty list rather
     * than null; setGatePass can still replace it with null.
     */
    private List<GatePass> gatePass = new ArrayList<>();
    private String vehicleType;
    private String miscellaneousData;
    private String accompanyingGuests;
    private String profilePic;
    private String phone;
    private boolean pickup;
    private long createdOn;
    private long lastUpdatedOn;
    private String messageOnUi;
    private String flatNames;
    private String visitorTemperature;
    /**
     * Boxed Boolean rather than boolean, so null (not set) stays distinct from false; writeValue
     * and readValue keep that null across a Parcel round trip, and the same holds for
     * visitorWearMask.
     */
    private Boolean collected;
    private String actionTaken;
    private String visitorHealthValue;
    private VisitorProfile visitorProfile;
    private Society society;
    private boolean isCollectAtGate;
    private Boolean visitorWearMask;
    private VisitAttributes visitAttributes;

    /**
     * Sets only the first 21 fields. Every field declared after askFeedback keeps its default
     * until its setter is called: null for objects, 0 for createdOn and lastUpdatedOn, false for
     * pickup and isCollectAtGate. The exception is gatePass, which already holds an empty list.
     */
    public Visitor(String id, boolean status, Person visitingApartment, Person visitRequestor, Person visitor, Person
            resident, long expectedInTime, long expectedOutTime, String passCode, Person approvedBy, long
            approvedOn, String approvalType, String approval, String vehicleNo, String note, String visitorType, String
            visitorName, PartyRelationship partyRelationship, long inTime, long outTime, boolean askFeedback) {
        this.id = id;
        this.status = status;
        this.visitingApartment = visitingApartment;
        this.visitRequestor = visitRequestor;
        this.visitor = visitor;
        this.resident = resident;
        this.expectedInTime = expectedInTime;
        this.expectedOutTime = expectedOutTime;
        this.passCode = passCode;
        this.approvedBy = approvedBy;
        this.approvedOn = approvedOn;
        this.approvalType = approvalType;
        this.approval = approval;
        this.vehicleNo = vehicleNo;
        this.note = note;
        this.visitorType = visitorType;
        this.visitorName = visitorName;
        this.partyRelationship = partyRelationship;
        this.inTime = inTime;
        this.outTime = outTime;
        this.askFeedback = askFeedback;
    }

    public String getId() {
        return id;
    }

    public boolean isStatus() {
        return status;
    }

    public Person getVisitingApartment() {
        return visitingApartment;
    }

    public Person getVisitRequestor() {
        return visitRequestor;
    }

    public Person getVisitor() {
        return visitor;
    }

    public Person getResident() {
        return resident;
    }

    public long getExpectedInTime() {
        return expectedInTime;
    }

    public long getExpectedOutTime() {
        return expectedOutTime;
    }

    public String getPassCode() {
        return passCode;
    }

    public Person getApprovedBy() {
        return approvedBy;
    }

    public long getApprovedOn() {
        return approvedOn;
    }

    public String getApprovalType() {
        return approvalType;
    }

    public String getApproval() {
        return approval;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getNote() {
        return note;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public PartyRelationship getPartyRelationship() {
        return partyRelationship;
    }

    public long getInTime() {
        return inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public boolean isAskFeedback() {
        return askFeedback;
    }

    public String getVisitorSubType() {
        return visitorSubType;
    }

    public String getCompany() {
        return company;
    }

    public List<GatePass> getGatePass() {
        return gatePass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVisitingApartment(Person visitingApartment) {
        this.visitingApartment = visitingApartment;
    }

    public void setVisitRequestor(Person visitRequestor) {
        this.visitRequestor = visitRequestor;
    }

    public void setVisitor(Person visitor) {
        this.visitor = visitor;
    }

    public void setResident(Person resident) {
        this.resident = resident;
    }

    public void setExpectedInTime(long expectedInTime) {
        this.expectedInTime = expectedInTime;
    }

    public void setExpectedOutTime(long expectedOutTime) {
        this.expectedOutTime = expectedOutTime;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }

    public void setApprovedBy(Person approvedBy) {
        this.approvedBy = approvedBy;
    }

    public void setApprovedOn(long approvedOn) {
        this.approvedOn = approvedOn;
    }

    public void setApprovalType(String approvalType) {
        this.approvalType = approvalType;
    }

    public void setApproval(String approval) {
        this.approval = approval;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setPartyRelationship(PartyRelationship partyRelationship) {
        this.partyRelationship = partyRelationship;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public void setAskFeedback(boolean askFeedback) {
        this.askFeedback = askFeedback;
    }

    public void setVisitorSubType(String visitorSubType) {
        this.visitorSubType = visitorSubType;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setGatePass(List<GatePass> gatePass) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // this visit and are sent by writeToParcel.
        this.gatePass = gatePass;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getMiscellaneousData() {
        return miscellaneousData;
    }

    public void setMiscellaneousData(String miscellaneousData) {
        this.miscellaneousData = miscellaneousData;
    }

    public String getAccompanyingGuests() {
        return accompanyingGuests;
    }

    public void setAccompanyingGuests(String accompanyingGuests) {
        this.accompanyingGuests = accompanyingGuests;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isPickup() {
        return pickup;
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public long getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(long lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getMessageOnUi() {
        return messageOnUi;
    }

    public void setMessageOnUi(String messageOnUi) {
        this.messageOnUi = messageOnUi;
    }

    public String getFlatNames() {
        return flatNames;
    }

    public void setFlatNames(String flatNames) {
        this.flatNames = flatNames;
    }

    public String getVisitorTemperature() {
        return visitorTemperature;
    }

    public void setVisitorTemperature(String visitorTemperature) {
        this.visitorTemperature = visitorTemperature;
    }

    /**
     * Returns null when collected was never set; assigning the result straight to a boolean
     * unboxes null and throws NullPointerException.
     */
    public Boolean getCollected() {
        return collected;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }

    public String isActionTaken() {
        return actionTaken;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public String getVisitorHealthValue() {
        return visitorHealthValue;
    }

    public void setVisitorHealthValue(String visitorHealthValue) {
        this.visitorHealthValue = visitorHealthValue;
    }

    public VisitorProfile getVisitorProfile() {
        return visitorProfile;
    }

    public void setVisitorProfile(VisitorProfile visitorProfile) {
        this.visitorProfile = visitorProfile;
    }

    public Society getSociety() {
        return society;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public boolean toCollectAtGate() {
        return isCollectAtGate;
    }

    public void setCollectAtGate(boolean collectAtGate) {
        isCollectAtGate = collectAtGate;
    }

    /**
     * Has the same null case as getCollected, so check for null before unboxing.
     */
    public Boolean getVisitorWearMask() {
        return visitorWearMask;
    }

    public void setVisitorWearMask(Boolean visitorWearMask) {
        this.visitorWearMask = visitorWearMask;
    }

    /**
     * Accessor pair for the visitAttributes field, named getVisitorAttributes and
     * setVisitorAttributes rather than after the field itself.
     */
    public VisitAttributes getVisitorAttributes() {
        return visitAttributes;
    }

    public void setVisitorAttributes(VisitAttributes visitorAttributes) {
        this.visitAttributes = visitorAttributes;
    }

    @Override
    public String toString() {
        // Lists only the fields from id through gatePass, so fields declared from vehicleType
        // onward do not appear. Nested objects such as Person print through their own toString.
        return "Visitor{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", visitingApartment=" + visitingApartment +
                ", visitRequestor=" + visitRequestor +
                ", visitor=" + visitor +
                ", resident=" + resident +
                ", expectedInTime=" + expectedInTime +
                ", expectedOutTime=" + expectedOutTime +
                ", passCode='" + passCode + '\'' +
                ", approvedBy=" + approvedBy +
                ", approvedOn=" + approvedOn +
                ", approvalType='" + approvalType + '\'' +
                ", approval='" + approval + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", note='" + note + '\'' +
                ", visitorType='" + visitorType + '\'' +
                ", visitorName='" + visitorName + '\'' +
                ", partyRelationship=" + partyRelationship +
                ", inTime=" + inTime +
                ", outTime=" + outTime +
                ", askFeedback=" + askFeedback +
                ", visitorSubType='" + visitorSubType + '\'' +
                ", company='" + company + '\'' +
                ", gatePass=" + gatePass +
                '}';
    }

    /**
     * Returns 0, so the parcel is reported as carrying no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out in a fixed sequence that the Parcel constructor reads back one for one.
        // This sequence differs from the field declaration order: for example, flatNames comes
        // before messageOnUi and pickup comes after collected. Adding, removing or reordering a
        // write therefore needs the same change in the constructor, or every later read picks up
        // the wrong data.
        dest.writeString(this.id);
        // Each primitive boolean is sent as a single byte, 1 for true and 0 for false; the reader
        // treats any nonzero byte as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        // writeParcelable stores the object's class name before its contents so readParcelable can
        // find the matching CREATOR; a null reference reads back as null.
        dest.writeParcelable(this.visitingApartment, flags);
        dest.writeParcelable(this.visitRequestor, flags);
        dest.writeParcelable(this.visitor, flags);
        dest.writeParcelable(this.resident, flags);
        dest.writeLong(this.expectedInTime);
        dest.writeLong(this.expectedOutTime);
        dest.writeString(this.passCode);
        dest.writeParcelable(this.approvedBy, flags);
        dest.writeLong(this.approvedOn);
        dest.writeString(this.approvalType);
        dest.writeString(this.approval);
        dest.writeString(this.vehicleNo);
        dest.writeString(this.note);
        dest.writeString(this.visitorType);
        dest.writeString(this.visitorName);
        dest.writeParcelable(this.partyRelationship, flags);
        dest.writeLong(this.inTime);
        dest.writeLong(this.outTime);
        dest.writeByte(this.askFeedback ? (byte) 1 : (byte) 0);
        dest.writeString(this.visitorSubType);
        dest.writeString(this.company);
        // writeTypedList stores the size and then each GatePass without class names, so the reader
        // must supply GatePass.CREATOR. A null list is stored as size -1 and comes back null,
        // while an empty list comes back as a new empty ArrayList.
        dest.writeTypedList(this.gatePass);
        dest.writeString(this.vehicleType);
        dest.writeString(this.miscellaneousData);
        dest.writeString(this.accompanyingGuests);
        dest.writeParcelable(this.visitorProfile, flags);
        dest.writeParcelable(this.society, flags);
        dest.writeLong(this.createdOn);
        dest.writeLong(this.lastUpdatedOn);
        dest.writeString(this.flatNames);
        dest.writeString(this.messageOnUi);
        // writeValue tags the value with its type, which lets this nullable Boolean carry null,
        // true or false.
        dest.writeValue(this.collected);
        dest.writeByte(this.pickup ? (byte) 1 : (byte) 0);
        dest.writeValue(this.visitorWearMask);
        dest.writeString(this.visitorTemperature);
        dest.writeParcelable(this.visitAttributes, flags);
        dest.writeString(this.visitorHealthValue);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, so each read must line up with
     * its matching write.
     */
    protected Visitor(Parcel in) {
        this.id = in.readString();
        this.status = in.readByte() != 0;
        // Uses Person's class loader to resolve the class name stored by writeParcelable; each of
        // the other nested reads passes the loader of its own declared type.
        this.visitingApartment = in.readParcelable(Person.class.getClassLoader());
        this.visitRequestor = in.readParcelable(Person.class.getClassLoader());
        this.visitor = in.readParcelable(Person.class.getClassLoader());
        this.resident = in.readParcelable(Person.class.getClassLoader());
        this.expectedInTime = in.readLong();
        this.expectedOutTime = in.readLong();
        this.passCode = in.readString();
        this.approvedBy = in.readParcelable(Person.class.getClassLoader());
        this.approvedOn = in.readLong();
        this.approvalType = in.readString();
        this.approval = in.readString();
        this.vehicleNo = in.readString();
        this.note = in.readString();
        this.visitorType = in.readString();
        this.visitorName = in.readString();
        this.partyRelationship = in.readParcelable(PartyRelationship.class.getClassLoader());
        this.inTime = in.readLong();
        this.outTime = in.readLong();
        this.askFeedback = in.readByte() != 0;
        this.visitorSubType = in.readString();
        this.company = in.readString();
        // Rebuilds the list through GatePass.CREATOR because writeTypedList stored no class names.
        // The result replaces the empty list set at declaration, and is null if a null list was
        // written.
        this.gatePass = in.createTypedArrayList(GatePass.CREATOR);
        this.vehicleType = in.readString();
        this.miscellaneousData = in.readString();
        this.accompanyingGuests = in.readString();
        this.visitorProfile = in.readParcelable(VisitorProfile.class.getClassLoader());
        this.society = in.readParcelable(Society.class.getClassLoader());
        this.createdOn = in.readLong();
        this.lastUpdatedOn = in.readLong();
        this.flatNames = in.readString();
        this.messageOnUi = in.readString();
        // readValue returns Object, hence the cast; a null written by writeValue comes back as
        // null, not false.
        this.collected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.pickup = in.readByte() != 0;
        this.visitorWearMask = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.visitorTemperature = in.readString();
        this.visitAttributes = in.readParcelable(VisitAttributes.class.getClassLoader());
        this.visitorHealthValue = in.readString();
    }

    /**
     * Android looks up this static field named CREATOR to rebuild visits from a Parcel.
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<Visitor> CREATOR = new Creator<Visitor>() {
        @Override
        public Visitor createFromParcel(Parcel source) {
            return new Visitor(source);
        }

        @Override
        public Visitor[] newArray(int size) {
            return new Visitor[size];
        }
    };
}
