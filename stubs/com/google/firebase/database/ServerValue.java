// Stands in for com.google.firebase.database.ServerValue of Firebase Realtime Database (not served): the placeholder
// that the in-memory database replaces with the time of the write.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
