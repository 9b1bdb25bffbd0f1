/*
 * Groups the transaction with its invoices, receipt, recharge details and advance-payment data,
 * and parcels them as one object. Nested objects travel through writeParcelable and
 * writeTypedList, so each must be Parcelable. advancePayment is not written to the parcel, so a
 * copy rebuilt from one has it null.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TransactionDetails implements Parcelable {

    private AdvancePayment advancePayment;
    private List<Invoice> invoices;
    private Transaction transaction;
    private Receipt receipt;
    private RechargeDetails recharge;
    /**
     * Java gives an unset boolean field false. It stays false unless
     * setTransactionForAdvancePayment is called or a parcel carries 1.
     */
    private boolean isTransactionForAdvancePayment; //default value is false
    private String advanceAmountPaid;

    public TransactionDetails() {
    }

    protected TransactionDetails(Parcel in) {
        // createTypedArrayList rebuilds the list through Invoice.CREATOR. writeTypedList records a
        // null list as a marker, so a null invoices field comes back null rather than empty.
        invoices = in.createTypedArrayList(Invoice.CREATOR);
        transaction = in.readParcelable(Transaction.class.getClassLoader());
        receipt = in.readParcelable(Receipt.class.getClassLoader());
        recharge = in.readParcelable(RechargeDetails.class.getClassLoader());
        // Read as an int, where only exactly 1 means true, mirroring writeToParcel.
        isTransactionForAdvancePayment = in.readInt() == 1;
        advanceAmountPaid = in.readString();
    }

    public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
        @Override
        public TransactionDetails createFromParcel(Parcel in) {
            return new TransactionDetails(in);
        }

        @Override
        public TransactionDetails[] newArray(int size) {
            return new TransactionDetails[size];
        }
    };

    public String getAdvanceAmountPaid() {
        return advanceAmountPaid;
    }

    public AdvancePayment getAdvancePayment() {
        return advancePayment;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public RechargeDetails getRecharge() {
        return recharge;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public boolean isTransactionForAdvancePayment() {
        return isTransactionForAdvancePayment;
    }

    public void setAdvanceAmountPaid(String advanceAmountPaid) {
        this.advanceAmountPaid = advanceAmountPaid;
    }

    public void setAdvancePayment(AdvancePayment advancePayment) {
        this.advancePayment = advancePayment;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    public void setRecharge(RechargeDetails recharge) {
        this.recharge = recharge;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * The setter name drops the field's "is" prefix, matching the isTransactionForAdvancePayment
     * getter.
     */
    public void setTransactionForAdvancePayment(boolean transactionForAdvancePayment) {
        isTransactionForAdvancePayment = transactionForAdvancePayment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: invoices, transaction, receipt,
        // recharge, the flag, then advanceAmountPaid.
        dest.writeTypedList(invoices);
        dest.writeParcelable(transaction, flags);
        dest.writeParcelable(receipt, flags);
        dest.writeParcelable(recharge, flags);
        dest.writeInt(isTransactionForAdvancePayment ? 1 : 0);
        dest.writeString(advanceAmountPaid);
    }
}
