package com.app.nobrokerhood.models;

/**
 * The advance paid with a transaction (amount beyond the dues).
 */
public class AdvancePayment {

    private String id;
    private double amount;

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

}
