// Stands in for com.google.firebase.storage.StorageMetadata of Firebase Cloud Storage (not served): the size and
// the time of an upload into the stand-in's folder.
package com.google.firebase.storage;

public class StorageMetadata {
    private final long sizeBytes;
    private final long updatedTimeMillis;

    StorageMetadata(long sizeBytes, long updatedTimeMillis) {
        this.sizeBytes = sizeBytes;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getSizeBytes() { return sizeBytes; }

    public long getUpdatedTimeMillis() { return updatedTimeMillis; }
}
