/*
 * Models one payment transaction and carries it across Android components as a Parcelable: its
 * number, date, amount, gateway details, society and apartment. Two nested Parcelable holders, one
 * for payment mode and one for payment status, each pair a value string with an enumValue string.
 * writeToParcel and the Parcel constructor form one fixed sequence of fourteen values. Each nested
 * object is written with writeParcelable and read back through its own CREATOR with
 * readParcelable, so the nested classes must also keep their read and write orders in step.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Transaction implements Parcelable {

    private String id;
    private String transactionNumber;
    private String transactionDate;
    private PaymentStatus paymentStatus;
    private PaymentMode paymentMode;
    private String paymentGateway;
    private String gatewayReferenceId;
    private String description;
    /**
     * Kept as a float, so the amount is single precision both in memory and in the parcel.
     */
    private float amount;
    private Society society;
    private Apartment apartment;
    private boolean canViewReceipt;
    private String approvalDate;
    private boolean onlinePayment;

    /**
     * Leaves every field null, false or zero until setters fill it.
     */
    public Transaction() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field on only one side
     * misaligns every value after it.
     */
    protected Transaction(Parcel in) {
        id = in.readString();
        transactionNumber = in.readString();
        transactionDate = in.readString();
        // readParcelable uses the given class loader to find the nested type's CREATOR. A null
        // written by writeParcelable comes back as null.
        paymentStatus = in.readParcelable(PaymentStatus.class.getClassLoader());
        paymentMode = in.readParcelable(PaymentMode.class.getClassLoader());
        paymentGateway = in.readString();
        gatewayReferenceId = in.readString();
        description = in.readString();
        amount = in.readFloat();
        society = in.readParcelable(Society.class.getClassLoader());
        apartment = in.readParcelable(Apartment.class.getClassLoader());
        // Booleans here travel as ints, and only exactly 1 reads as true; writeToParcel writes 1
        // or 0.
        canViewReceipt = in.readInt() == 1;
        approvalDate = in.readString();
        onlinePayment = in.readInt() == 1;
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    public float getAmount() {
        return amount;
    }

    public Apartment getApartment() {
        return apartment;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public String getDescription() {
        return description;
    }

    public String getGatewayReferenceId() {
        return gatewayReferenceId;
    }

    public String getId() {
        return id;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public Society getSociety() {
        return society;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public boolean isCanViewReceipt() {
        return canViewReceipt;
    }

    public boolean isOnlinePayment() {
        return onlinePayment;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setApartment(Apartment apartment) {
        this.apartment = apartment;
    }

    public void setApprovalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setCanViewReceipt(boolean canViewReceipt) {
        this.canViewReceipt = canViewReceipt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGatewayReferenceId(String gatewayReferenceId) {
        this.gatewayReferenceId = gatewayReferenceId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlinePayment(boolean onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public void setPaymentMode(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setSociety(Society society) {
        this.society = society;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(transactionNumber);
        dest.writeString(transactionDate);
        // The flags are passed through so nested objects are written with the same flags as this
        // one.
        dest.writeParcelable(paymentStatus, flags);
        dest.writeParcelable(paymentMode, flags);
        dest.writeString(paymentGateway);
        dest.writeString(gatewayReferenceId);
        dest.writeString(description);
        dest.writeFloat(amount);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(apartment, flags);
        // Stored as an int rather than a byte, and it must stay an int to match readInt in the
        // constructor.
        dest.writeInt(canViewReceipt ? 1 : 0);
        dest.writeString(approvalDate);
        dest.writeInt(onlinePayment ? 1 : 0);
    }

    /**
     * Pairs a value string with an enumValue string. toString returns value, so an instance used
     * as text shows only value.
     */
    public static class PaymentMode implements Parcelable {

        private String value;
        private String enumValue;

        /**
         * Reads value and then enumValue, the order in which writeToParcel writes them.
         */
        protected PaymentMode(Parcel in) {
            value = in.readString();
            enumValue = in.readString();
        }

        /**
         * Builds a mode directly from both strings; unlike PaymentStatus, this class has no
         * no-argument constructor.
         */
        public PaymentMode(String value, String enumValue) {
            this.value = value;
            this.enumValue = enumValue;
        }

        public static final Creator<PaymentMode> CREATOR = new Creator<PaymentMode>() {
            @Override
            public PaymentMode createFromParcel(Parcel in) {
                return new PaymentMode(in);
            }

            @Override
            public PaymentMode[] newArray(int size) {
                return new PaymentMode[size];
            }
        };

        public String getEnumValue() {
            return enumValue;
        }

        public String getValue() {
            return value;
        }

        public void setEnumValue(String enumValue) {
            this.enumValue = enumValue;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(enumValue);
        }

        /**
         * Returns value unchanged, so the text form is null when value was never set.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Holds the same value and enumValue pair as PaymentMode, but has a public no-argument
     * constructor and no toString override.
     */
    public static class PaymentStatus implements Parcelable {

        private String value;
        private String enumValue;

        public PaymentStatus() {
        }

        /**
         * Reads value and then enumValue, matching writeToParcel; changing one order without the
         * other swaps the two strings.
         */
        protected PaymentStatus(Parcel in) {
            value = in.readString();
            enumValue = in.readString();
        }

        /**
         * Transaction's Parcel constructor reaches this through readParcelable to rebuild the
         * status.
         */
        public static final Creator<PaymentStatus> CREATOR = new Creator<PaymentStatus>() {
            @Override
            public PaymentStatus createFromParcel(Parcel in) {
                return new PaymentStatus(in);
            }

            @Override
            public PaymentStatus[] newArray(int size) {
                return new PaymentStatus[size];
            }
        };

        public String getEnumValue() {
            return enumValue;
        }

        public String getValue() {
            return value;
        }

        public void setEnumValue(String enumValue) {
            this.enumValue = enumValue;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            dest.writeString(enumValue);
        }
    }
}
