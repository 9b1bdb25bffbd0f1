/*
 * Holds a status as a value string paired with an enumValue string, with plain getters and setters
 * and no parcel support.
 */
package com.app.nobrokerhood.models;

public class TransactionStatus {

    private String value;
    private String enumValue;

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
}
