// Stands in for com.truecaller.android.sdk.TrueException of the Truecaller SDK (not served).
package com.truecaller.android.sdk;

public class TrueException extends Exception {
    public static final int TYPE_UNAVAILABLE = 0;
    private final int type;

    public TrueException(int type, String message) {
        super(message);
        this.type = type;
    }

    public int getExceptionType() { return type; }

    public String getExceptionMessage() { return getMessage(); }
}
