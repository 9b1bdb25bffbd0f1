// Stands in for com.truecaller.android.sdk.TrueError of the Truecaller SDK (not served).
package com.truecaller.android.sdk;

public class TrueError {
    public static final int ERROR_TYPE_TRUECALLER_NOT_INSTALLED = 11;
    private final int errorType;

    public TrueError(int errorType) { this.errorType = errorType; }

    public int getErrorType() { return errorType; }
}
