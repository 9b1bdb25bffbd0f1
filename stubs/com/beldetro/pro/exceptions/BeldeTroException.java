// Stands in for com.beldetro.pro.exceptions.BeldeTroException of the chat and call SDK (not served): a failed request,
// with the SDK's error code.
package com.beldetro.pro.exceptions;

public class BeldeTroException extends Exception {
    private final String code;

    public BeldeTroException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() { return code; }
}
