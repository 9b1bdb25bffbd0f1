// Stands in for com.google.firebase.database.DatabaseError of Firebase Realtime Database (not served), under the name
// and package that most of the app's imports give it. A failed read or write of the in-memory database. h is the
// minified name a caller uses for getMessage.
package database;

import com.google.firebase.database.DatabaseException;

public class DatabaseErrorInfo {
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    public DatabaseErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public String h() { return getMessage(); }

    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }

    @Override
    public String toString() { return "DatabaseError: " + message; }
}
