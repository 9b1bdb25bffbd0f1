// Stands in for com.google.firebase.storage.UploadTask of Firebase Cloud Storage (not served): the result of an
// upload into the stand-in's folder. It is a Task of play-services-tasks whose work is done by the time it is
// returned; progress listeners hear once, with all bytes sent.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final StorageReference ref;
    private final TaskCompletionSource<TaskSnapshot> source = new TaskCompletionSource<>();
    private final Task<TaskSnapshot> task = source.getTask();
    private TaskSnapshot snapshot;

    UploadTask(StorageReference ref) { this.ref = ref; }

    void succeed(long bytes) {
        snapshot = new TaskSnapshot(ref, bytes);
        source.setResult(snapshot);
    }

    void fail(Exception e) {
        snapshot = new TaskSnapshot(ref, 0);
        source.setException(e);
    }

    /**
     * A listener hears once, posted to the main thread, with the snapshot held when it is added;
     * after a failure that snapshot reports 0 bytes. Firebase reports progress repeatedly while
     * the upload runs.
     */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        TaskSnapshot s = snapshot;
        new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(s));
        return this;
    }

    @Override public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(l); return this; }
    @Override public UploadTask addOnSuccessListener(Activity a, OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public UploadTask addOnSuccessListener(Executor e, OnSuccessListener<? super TaskSnapshot> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public UploadTask addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public UploadTask addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public UploadTask addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> l) { task.addOnCompleteListener(l); return this; }
    @Override public UploadTask addOnCompleteListener(Activity a, OnCompleteListener<TaskSnapshot> l) { task.addOnCompleteListener(a, l); return this; }
    @Override public <R> Task<R> continueWith(Continuation<TaskSnapshot, R> c) { return task.continueWith(c); }
    @Override public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> c) { return task.continueWithTask(c); }
    @Override public Exception getException() { return task.getException(); }
    @Override public TaskSnapshot getResult() { return task.getResult(); }
    @Override public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X { return task.getResult(type); }
    /**
     * Nothing here cancels the source, so this is never true, unlike Firebase's UploadTask, which
     * can be cancelled.
     */
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }

    public class TaskSnapshot {
        private final StorageReference storage;
        private final long bytes;
        private final long time = System.currentTimeMillis();

        TaskSnapshot(StorageReference storage, long bytes) {
            this.storage = storage;
            this.bytes = bytes;
        }

        /**
         * The update time is when this snapshot was made, not a time kept by a server.
         */
        public StorageMetadata getMetadata() { return new StorageMetadata(bytes, time); }

        public long getBytesTransferred() { return bytes; }

        public long getTotalByteCount() { return bytes; }

        public StorageReference getStorage() { return storage; }

        public UploadTask getTask() { return UploadTask.this; }
    }
}
