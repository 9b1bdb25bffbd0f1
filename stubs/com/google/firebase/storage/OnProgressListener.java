// Stands in for com.google.firebase.storage.OnProgressListener of Firebase Cloud Storage (not served).
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
