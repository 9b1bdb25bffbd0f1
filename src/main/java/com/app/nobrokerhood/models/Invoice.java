/*
 * Models one invoice that can sit in maintenance and invoice lists, through MaintenanceItem and
 * InvoiceListItem, and travels between Android components in a Parcel. Equality and hashing use
 * only the id, so sets and maps treat invoices with the same id as one entry, whatever their
 * amounts or status. writeToParcel and the Parcel constructor share one field order for the
 * scalars, society, apartment and the typed lists of InvoiceCharge and InvoiceLineItem. The nested
 * RebateData, ChargeSubType and InvoiceCharge classes carry their own parcel code, and
 * InvoiceCharge embeds a ChargeSubType.
 */
package com.app.nobrokerhood.models;

import maintenance.InvoiceListItem;
import listitems.MaintenanceItem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Invoice implements MaintenanceItem, InvoiceListItem, Parcelable {


    private String id;

    private boolean status;

    private long createdOn;

    private String title;

    private String invoiceNumber;

    private double amount;

    private double realtimePenaltyAmount;

    private double totalTax;

    private long dueDate;

    private long billDate;

    private String description;

    private String paymentStatus;

    private String debitType;

    private String invoiceStatus;

    private double totalAmount;

    private String generatedBy;

    /**
     * Starts true, so an invoice built with the no-argument constructor counts as checked until
     * setChecked(false); a parceled invoice takes the value that was written.
     */
    private boolean isChecked = true;

    private Society society;

    private Apartment apartment;

    /**
     * Each entry is one RebateData offer; the list is null until setRebateDetailsList runs.
     */
    private List<RebateData> rebateDetailsList;

    private boolean rebateApplicable;

    private List<InvoiceCharge> invoiceCharges;

    private List<InvoiceLineItem> lineItems;


    /**
     * Leaves references null and numbers zero, while isChecked stays true from its initializer.
     */
    public Invoice() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares ids only, and only against an object of exactly the Invoice class, so a subclass
     * instance never equals an Invoice even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Invoice invoice = (Invoice) o;
        return id.equals(invoice.id);
    }

    public double getAmount() {
        return amount;
    }

    public Apartment getApartment() {
        return apartment;
    }

    public long getBillDate() {
        return billDate;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public String getDebitType() {
        return debitType;
    }

    public String getDescription() {
        return description;
    }

    public long getDueDate() {
        return dueDate;
    }

    public String getGeneratedBy() {
        return generatedBy;
    }

    public String getId() {
        return id;
    }

    public List<InvoiceCharge> getInvoiceCharges() {
        return invoiceCharges;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public List<InvoiceLineItem> getLineItems() {
        return lineItems;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public double getRealtimePenaltyAmount() {
        return realtimePenaltyAmount;
    }

    public List<RebateData> getRebateDetailsList() {
        return rebateDetailsList;
    }

    public Society getSociety() {
        return society;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalTax() {
        return totalTax;
    }

    /**
     * Hashes only id to match equals: Objects.hash(id) is 31 + id.hashCode(), and 31 for a null
     * id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isRebateApplicable() {
        return rebateApplicable;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApartment(Apartment apartment) {
        this.apartment = apartment;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
    }

    public void setDebitType(String debitType) {
        this.debitType = debitType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setGeneratedBy(String generatedBy) {
        this.generatedBy = generatedBy;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceCharges(List<InvoiceCharge> invoiceCharges) {
        this.invoiceCharges = invoiceCharges;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setLineItems(List<InvoiceLineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive double field.
     */
    public void setRealtimePenaltyAmount(Double realtimePenaltyAmount) {
        this.realtimePenaltyAmount = realtimePenaltyAmount;
    }

    public void setRebateApplicable(boolean rebateApplicable) {
        this.rebateApplicable = rebateApplicable;
    }

    public void setRebateDetailsList(List<RebateData> rebateDetailsList) {
        this.rebateDetailsList = rebateDetailsList;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor line for line. For example, amount,
        // realtimePenaltyAmount and totalTax are three doubles in a row, so swapping two of them
        // on one side alone would silently trade their values rather than fail.
        dest.writeString(id);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeLong(createdOn);
        dest.writeString(title);
        dest.writeString(invoiceNumber);
        dest.writeDouble(amount);
        dest.writeDouble(realtimePenaltyAmount);
        dest.writeDouble(totalTax);
        dest.writeLong(dueDate);
        dest.writeLong(billDate);
        dest.writeString(description);
        dest.writeString(paymentStatus);
        dest.writeString(debitType);
        dest.writeString(invoiceStatus);
        dest.writeString(generatedBy);
        // isChecked travels as a byte like status, so a checked invoice stays checked after the
        // trip.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // Writes society and apartment with their class names so the reader can rebuild them
        // through the matching class loader; null values come back null.
        dest.writeParcelable(society, flags);
        dest.writeParcelable(apartment, flags);
        // writeTypedList stores a count and then each InvoiceCharge without its class name; each
        // InvoiceCharge in turn writes its ChargeSubType with writeParcelable.
        dest.writeTypedList(invoiceCharges);
        dest.writeTypedList(lineItems);
    }

    protected Invoice(Parcel in) {
        id = in.readString();
        status = in.readByte() != 0;
        createdOn = in.readLong();
        title = in.readString();
        invoiceNumber = in.readString();
        amount = in.readDouble();
        realtimePenaltyAmount = in.readDouble();
        totalTax = in.readDouble();
        dueDate = in.readLong();
        billDate = in.readLong();
        description = in.readString();
        paymentStatus = in.readString();
        debitType = in.readString();
        invoiceStatus = in.readString();
        generatedBy = in.readString();
        isChecked = in.readByte() != 0;
        society = in.readParcelable(Society.class.getClassLoader());
        apartment = in.readParcelable(Apartment.class.getClassLoader());
        // The list is created first because readTypedList fills an existing list instead of
        // returning one, so the field is never null after reading; a list written as null comes
        // back empty.
        invoiceCharges = new ArrayList<>();
        in.readTypedList(invoiceCharges, InvoiceCharge.CREATOR);
        lineItems = new ArrayList<>();
        in.readTypedList(lineItems, InvoiceLineItem.CREATOR);
    }

    /**
     * A rebate offer described by five final strings plus a mutable isSelected flag; only the five
     * strings go through the parcel, so isSelected is false after unparcelling.
     */
    public static class RebateData implements Parcelable {
        private final String rebateCyclePeriod;
        private final String rebateValidDate;
        private final String rebatePercent;
        private final String amountAfterRebate;
        private final String uiTextMessage;
        private boolean isSelected = false;

        /**
         * Stores the five strings as given, and isSelected starts false.
         */
        public RebateData(String rebateCyclePeriod, String rebateValidDate, String rebatePercent, String amountAfterRebate, String uiTextMessage) {
            this.rebateCyclePeriod = rebateCyclePeriod;
            this.rebateValidDate = rebateValidDate;
            this.rebatePercent = rebatePercent;
            this.amountAfterRebate = amountAfterRebate;
            this.uiTextMessage = uiTextMessage;
        }

        /**
         * Reads the five strings in the same order writeToParcel writes them.
         */
        public RebateData(Parcel in) {
            rebateCyclePeriod = in.readString();
            rebateValidDate = in.readString();
            rebatePercent = in.readString();
            amountAfterRebate = in.readString();
            uiTextMessage = in.readString();
        }

        /**
         * A static field, so it is created once for the class.
         */
        public static final Creator<RebateData> CREATOR = new Creator<RebateData>() {
            @Override
            public RebateData createFromParcel(Parcel in) {
                return new RebateData(in);
            }

            @Override
            public RebateData[] newArray(int size) {
                return new RebateData[size];
            }
        };

        public String getAmountAfterRebate() {
            return amountAfterRebate;
        }

        public String getRebateCyclePeriod() {
            return rebateCyclePeriod;
        }

        public String getRebatePercent() {
            return rebatePercent;
        }

        public String getRebateValidDate() {
            return rebateValidDate;
        }

        public String getUiTextMessage() {
            return uiTextMessage;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Changes only the selection flag; the five strings are final and fixed at construction.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rebateCyclePeriod);
            dest.writeString(rebateValidDate);
            dest.writeString(rebatePercent);
            dest.writeString(amountAfterRebate);
            dest.writeString(uiTextMessage);
        }
    }

    /**
     * Wraps a single name string. Its only constructor reads that name from a Parcel, and setName
     * can replace it afterwards.
     */
    public static class ChargeSubType implements Parcelable {
        private String name;

        protected ChargeSubType(Parcel in) {
            name = in.readString();
        }

        public static final Creator<ChargeSubType> CREATOR = new Creator<ChargeSubType>() {
            @Override
            public ChargeSubType createFromParcel(Parcel in) {
                return new ChargeSubType(in);
            }

            @Override
            public ChargeSubType[] newArray(int size) {
                return new ChargeSubType[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }
    }

    /**
     * One charge on an invoice: id, status, subtype, fixed amount, description and charged amount,
     * all final and set once from a Parcel.
     */
    public static class InvoiceCharge implements Parcelable {

        private final String id;

        private final boolean status;

        private final ChargeSubType chargeSubType;

        /**
         * Both amounts here are floats, unlike the invoice's doubles, and travel through
         * writeFloat and readFloat.
         */
        private final float fixedAmount;

        private final String description;

        private final float invoiceChargeAmount;

        protected InvoiceCharge(Parcel in) {
            id = in.readString();
            status = in.readByte() != 0;
            // Uses ChargeSubType's class loader to resolve the class name stored by
            // writeParcelable; a null subtype comes back null.
            chargeSubType = in.readParcelable(ChargeSubType.class.getClassLoader());
            fixedAmount = in.readFloat();
            description = in.readString();
            invoiceChargeAmount = in.readFloat();
        }

        public static final Creator<InvoiceCharge> CREATOR = new Creator<InvoiceCharge>() {
            @Override
            public InvoiceCharge createFromParcel(Parcel in) {
                return new InvoiceCharge(in);
            }

            @Override
            public InvoiceCharge[] newArray(int size) {
                return new InvoiceCharge[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor, with the two floats on either side of
            // description.
            dest.writeString(id);
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeParcelable(chargeSubType, flags);
            dest.writeFloat(fixedAmount);
            dest.writeString(description);
            dest.writeFloat(invoiceChargeAmount);
        }
    }
}
