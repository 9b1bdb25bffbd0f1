// Stands in for com.google.firebase.storage.StorageException of Firebase Cloud Storage (not served).
package com.google.firebase.storage;

public class StorageException extends Exception {
    public StorageException(String message, Throwable cause) { super(message, cause); }
}
