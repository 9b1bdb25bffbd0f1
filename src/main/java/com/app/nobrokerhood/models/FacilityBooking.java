/*
 * Describes a single facility booking and lets it move between Android components as a Parcelable.
 * The Parcel constructor reads id, status, bookedEntityId, bookingStatus, the four time strings,
 * society, date, endDate, unit, bookingMembersLabel, createdOn and party in the order
 * writeToParcel writes them. Amount, billId, paymentStatus, payWithinWarning, totalUserCount,
 * rejectNote, invoice and additionalUsers are not in the parcel, so an unparcelled copy holds null
 * for them until its setters fill them.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model.SuggestedUser;

import java.util.List;

public class FacilityBooking implements Parcelable {
    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates an array of
     * the given size whose slots are all null.
     */
    public static final Creator<FacilityBooking> CREATOR = new Creator<FacilityBooking>() {
        @Override
        public FacilityBooking createFromParcel(Parcel in) {
            return new FacilityBooking(in);
        }

        @Override
        public FacilityBooking[] newArray(int size) {
            return new FacilityBooking[size];
        }
    };
    private String id;
    private boolean status;
    private String bookedEntityId;
    private String bookingStatus;
    private String fromTime;
    private String toTime;
    private Society society;
    /**
     * date and endDate are primitive longs, so they default to 0 and travel as plain longs with no
     * presence byte, unlike createdOn.
     */
    private long date;
    private long endDate;
    private String fromTimeString;
    private String toTimeString;
    private int unit;
    private String bookingMembersLabel;
    private Long createdOn;
    private String payWithinWarning;
    private String paymentStatus;
    private String amount;
    private String billId;
    private Person party;
    private String totalUserCount;
    private String rejectNote;
    private Invoice invoice;
    /**
     * Stored by reference; the getter and setter hand over the same list object, so changes made
     * through either one show up in this booking.
     */
    private List<SuggestedUser> additionalUsers;

    /**
     * Must mirror writeToParcel read for read, since a Parcel holds values without names; one
     * missing or extra read shifts every later value.
     */
    protected FacilityBooking(Parcel in) {
        id = in.readString();
        // Any non-zero byte counts as true; writeToParcel only writes 0 or 1.
        status = in.readByte() != 0;
        bookedEntityId = in.readString();
        bookingStatus = in.readString();
        fromTime = in.readString();
        toTime = in.readString();
        // Read with Society's own class loader; comes back null when null was written.
        society = in.readParcelable(Society.class.getClassLoader());
        date = in.readLong();
        endDate = in.readLong();
        fromTimeString = in.readString();
        toTimeString = in.readString();
        unit = in.readInt();
        bookingMembersLabel = in.readString();
        // createdOn is a boxed Long that travels as a presence byte followed by a long when set,
        // so a null value is read back as null.
        createdOn = in.readByte() != 0 ? in.readLong() : null;
        // Last value read; a new parcelled field must be appended after this read and after the
        // matching write.
        party = in.readParcelable(Person.class.getClassLoader());
    }

    public List<SuggestedUser> getAdditionalUsers() {
        return additionalUsers;
    }

    public void setAdditionalUsers(List<SuggestedUser> additionalUsers) {
        this.additionalUsers = additionalUsers;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillId() {
        return billId;
    }

    public String getBookedEntityId() {
        return bookedEntityId;
    }

    public String getBookingMembersLabel() {
        return bookingMembersLabel;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    /**
     * Can be null on an object that was not set from a server reply or by hand.
     */
    public Long getCreatedOn() {
        return createdOn;
    }

    public long getDate() {
        return date;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getFromTimeString() {
        return fromTimeString;
    }

    public String getId() {
        return id;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public Person getParty() {
        return party;
    }

    public String getPayWithinWarning() {
        return payWithinWarning;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getRejectNote() {
        return rejectNote;
    }

    public Society getSociety() {
        return society;
    }

    public String getToTime() {
        return toTime;
    }

    public String getToTimeString() {
        return toTimeString;
    }

    public String getTotalUserCount() {
        return totalUserCount;
    }

    public int getUnit() {
        return unit;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBookedEntityId(String bookedEntityId) {
        this.bookedEntityId = bookedEntityId;
    }

    public void setBookingMembersLabel(String bookingMembersLabel) {
        this.bookingMembersLabel = bookingMembersLabel;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setFromTimeString(String fromTimeString) {
        this.fromTimeString = fromTimeString;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public void setParty(Person party) {
        this.party = party;
    }

    public void setPayWithinWarning(String payWithinWarning) {
        this.payWithinWarning = payWithinWarning;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRejectNote(String rejectNote) {
        this.rejectNote = rejectNote;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setToTimeString(String toTimeString) {
        this.toTimeString = toTimeString;
    }

    public void setTotalUserCount(String totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(bookedEntityId);
        dest.writeString(bookingStatus);
        dest.writeString(fromTime);
        dest.writeString(toTime);
        dest.writeParcelable(society, flags);
        dest.writeLong(date);
        dest.writeLong(endDate);
        dest.writeString(fromTimeString);
        dest.writeString(toTimeString);
        dest.writeInt(unit);
        dest.writeString(bookingMembersLabel);
        // createdOn may be null, so a presence byte precedes its value.
        dest.writeByte((byte) (createdOn != null ? 1 : 0));
        if (createdOn != null) {
            dest.writeLong(createdOn);
        }
        // party is written last, after the createdOn block, so its position depends on whether the
        // presence byte was followed by a long.
        dest.writeParcelable(party, flags);
    }
}
