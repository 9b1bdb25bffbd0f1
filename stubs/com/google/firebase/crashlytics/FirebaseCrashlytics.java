// Stands in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served): writes what the app reports to the
// log instead of sending it.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void setUserId(String id) { Log.d("Crashlytics", "user id: " + id); }

    public void setCustomKey(String key, String value) { Log.d("Crashlytics", key + " = " + value); }
}
