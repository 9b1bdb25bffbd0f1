/*
 * Holds one invoice line's identifiers, texts, bill date, tax rate and monetary figures, and lets
 * it travel between Android components as a Parcelable while also appearing as an InvoiceListItem
 * entry. Fields are filled through setters or rebuilt from a Parcel by CREATOR, which calls the
 * protected constructor. writeToParcel and that constructor must touch the fields in exactly the
 * same sequence, because a Parcel holds values by position with no names.
 */
package com.app.nobrokerhood.models;

import maintenance.InvoiceListItem;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceLineItem implements Parcelable, InvoiceListItem {

    private String invoiceNumber;
    private String description;

    private String itemId;
    private long billDate;
    private String billDescription;
    private int taxRate;
    private String itemName;
    private double amount;
    private double itemAmount;
    private double taxAmount;
    private double penaltyReceivable;
    private double paymentReceived;
    private double paymentRefund;

    /**
     * Entry point Android uses to rebuild instances: createFromParcel delegates to the Parcel
     * constructor, and newArray supplies typed arrays for parceled collections, with every slot
     * null.
     */
    public static final Creator<InvoiceLineItem> CREATOR = new Creator<InvoiceLineItem>() {
        @Override
        public InvoiceLineItem createFromParcel(Parcel in) {
            return new InvoiceLineItem(in);
        }

        @Override
        public InvoiceLineItem[] newArray(int size) {
            return new InvoiceLineItem[size];
        }
    };

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getBillDate() {
        return billDate;
    }

    public void setBillDate(long billDate) {
        this.billDate = billDate;
    }

    public String getBillDescription() {
        return billDescription;
    }

    public void setBillDescription(String billDescription) {
        this.billDescription = billDescription;
    }

    public int getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(int taxRate) {
        this.taxRate = taxRate;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    /**
     * Takes a boxed Double that is unboxed into the primitive field, so a null argument throws
     * NullPointerException; setTaxAmount behaves the same way.
     */
    public void setItemAmount(Double itemAmount) {
        this.itemAmount = itemAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getPenaltyReceivable() {
        return penaltyReceivable;
    }

    public void setPenaltyReceivable(double penaltyReceivable) {
        this.penaltyReceivable = penaltyReceivable;
    }

    public double getPaymentReceived() {
        return paymentReceived;
    }

    public void setPaymentReceived(double paymentReceived) {
        this.paymentReceived = paymentReceived;
    }

    public double getPaymentRefund() {
        return paymentRefund;
    }

    public void setPaymentRefund(double paymentRefund) {
        this.paymentRefund = paymentRefund;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four strings first, then the six amounts, then itemId, billDate and taxRate, an
     * order unlike the field declarations; any field added, removed or moved here must change
     * identically in the Parcel constructor, or later reads shift and pick up the wrong values,
     * for example a double read where a String was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.invoiceNumber);
        dest.writeString(this.description);
        dest.writeString(this.billDescription);
        dest.writeString(this.itemName);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.itemAmount);
        dest.writeDouble(this.taxAmount);
        dest.writeDouble(this.penaltyReceivable);
        dest.writeDouble(this.paymentReceived);
        dest.writeDouble(this.paymentRefund);
        dest.writeString(this.itemId);
        dest.writeLong(this.billDate);
        dest.writeInt(this.taxRate);
    }

    /**
     * Reads back in the same sequence writeToParcel used; readString returns null for any string
     * that was written as null.
     */
    protected InvoiceLineItem(Parcel in) {
        this.invoiceNumber = in.readString();
        this.description = in.readString();
        this.billDescription = in.readString();
        this.itemName = in.readString();
        this.amount = in.readDouble();
        this.itemAmount = in.readDouble();
        this.taxAmount = in.readDouble();
        this.penaltyReceivable = in.readDouble();
        this.paymentReceived = in.readDouble();
        this.paymentRefund = in.readDouble();
        this.itemId = in.readString();
        this.billDate = in.readLong();
        this.taxRate = in.readInt();
    }

}
