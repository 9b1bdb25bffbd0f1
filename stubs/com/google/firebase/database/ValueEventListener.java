// Stands in for com.google.firebase.database.ValueEventListener of Firebase Realtime Database (not served).
package com.google.firebase.database;

import database.DatabaseErrorInfo;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseErrorInfo error);
}
