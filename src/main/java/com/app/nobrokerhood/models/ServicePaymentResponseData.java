/*
 * Holds one payment record: amount, description, id, payer, transaction mode, a status flag, a
 * timestamp, a transaction number and a TransactionStatus. Amount and timestamp are kept as text
 * and never parsed here. Each value is set and read on its own; nothing ties status to
 * transactionStatus.
 */
package com.app.nobrokerhood.models;

public class ServicePaymentResponseData
{
    /**
     * Kept as a String, so a value like "100.50" stays text. Any arithmetic needs the caller to
     * parse it first.
     */
    private String amount;
    private String description;
    private String id;
    private TransactionPayer payer;
    private String servantTransactionMode;
    /**
     * A primitive boolean defaulting to false, so a status that was never set reads the same as
     * false through isStatus.
     */
    private boolean status;
    private String timestamp;
    private String transactionNumber;
    /**
     * A separate typed status object; setting it does not change the boolean status, and setting
     * status does not change it.
     */
    private TransactionStatus transactionStatus;

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public TransactionPayer getPayer() {
        return payer;
    }

    public String getServantTransactionMode() {
        return servantTransactionMode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setId(String id) {
        this.id = id;
    }


    public void setPayer(TransactionPayer payer) {
        this.payer = payer;
    }

    public void setServantTransactionMode(String servantTransactionMode) {
        this.servantTransactionMode = servantTransactionMode;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
