// Stands in for com.google.firebase.provider.FirebaseInitProvider of Firebase (the served AAR cannot run without a
// Firebase project): the provider that Firebase's manifest declares, created as the app starts; once the app is up,
// messaging makes its registration token and hands a new one to the app's messaging service.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // Providers are created before Application.onCreate: the token goes out after it.
        new Handler(Looper.getMainLooper()).post(() -> FirebaseMessaging.getInstance().autoInit(getContext()));
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }

    @Override
    public String getType(Uri uri) { return null; }

    @Override
    public Uri insert(Uri uri, ContentValues values) { return null; }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
