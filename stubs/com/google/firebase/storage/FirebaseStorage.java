// Stands in for com.google.firebase.storage.FirebaseStorage of Firebase Cloud Storage (not served): files are kept
// in a folder of this machine (the app's cache folder, else the temporary folder) under their storage paths.
package com.google.firebase.storage;

import android.app.Application;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;
    final File dir;

    private FirebaseStorage(File dir) { this.dir = dir; }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            File base = null;
            Application app = currentApplication();
            if (app != null) base = app.getCacheDir();
            if (base == null) base = new File(System.getProperty("java.io.tmpdir"));
            instance = new FirebaseStorage(new File(base, "storage"));
        }
        return instance;
    }

    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public StorageReference getReference() { return new StorageReference(this, ""); }

    public StorageReference getReference(String location) { return getReference().child(location); }
}
