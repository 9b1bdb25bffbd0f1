// Stands in for com.google.firebase.database.ServerValue of Firebase Realtime Database (not served), under the name
// and package most of the app's imports give it: the placeholder that the in-memory database replaces with the time
// of the write. The four fields are the names the callers use for the one placeholder.
package database;

import java.util.Collections;
import java.util.Map;

public class FirebaseValues {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
    public static final Map<String, String> SERVER_TIMESTAMP = TIMESTAMP;
    public static final Map<String, String> serverTimestamp = TIMESTAMP;
    public static final Map<String, String> timestamp = TIMESTAMP;
}
