// Stands in for com.google.firebase.storage.StorageReference of Firebase Cloud Storage (not served): a path in the
// stand-in's folder. An upload copies the bytes there; the download URL is that file's file:// URI.
package com.google.firebase.storage;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder b = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
            if (b.length() > 0) b.append('/');
            b.append(part);
        }
        return new StorageReference(storage, b.toString());
    }

    public String getPath() { return "/" + path; }

    public String getName() { return path.substring(path.lastIndexOf('/') + 1); }

    private File file() { return new File(storage.dir, path); }

    /**
     * The copy runs on the calling thread and is finished before the task is returned, unlike
     * Firebase, which uploads in the background; a read or write error becomes the task's failure
     * instead of being thrown.
     */
    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask(this);
        try (InputStream in = open(uri)) {
            task.succeed(write(in));
        } catch (Exception e) {
            task.fail(new StorageException("Could not read " + uri + ": " + e.getMessage(), e));
        }
        return task;
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask(this);
        try {
            task.succeed(write(new java.io.ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            task.fail(new StorageException("Could not store " + getPath() + ": " + e.getMessage(), e));
        }
        return task;
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) return new java.io.FileInputStream(uri.getPath());
        Application app = FirebaseStorage.currentApplication();
        if (app == null) throw new IOException("no application to resolve " + uri);
        InputStream in = app.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("no content at " + uri);
        return in;
    }

    private long write(InputStream in) throws IOException {
        File f = file();
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        long n = 0;
        try (OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            for (int r; (r = in.read(buf)) > 0; n += r) out.write(buf, 0, r);
        }
        return n;
    }

    /**
     * The answer is an already completed task built from the local file, where Firebase asks the
     * server.
     */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        if (!f.isFile()) return Tasks.forException(new StorageException("Object does not exist at location.", null));
        return Tasks.forResult(Uri.fromFile(f));
    }

    @Override
    public String toString() { return "storage:/" + path; }
}
