package com.app.nobrokerhood.models;

/**
 * The person who made a service payment.
 */
public class TransactionPayer {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
