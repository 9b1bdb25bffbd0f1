// Adapter for the one caller that names Firebase Realtime Database's ServerValue by its own name: the placeholder is
// database.FirebaseValues.TIMESTAMP.
package com.google.firebase.database;

import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = database.FirebaseValues.TIMESTAMP;
}
