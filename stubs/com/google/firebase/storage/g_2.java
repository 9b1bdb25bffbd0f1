// Stands in for the minified name (g_2, method a) under which some callers use Firebase Cloud Storage's
// OnProgressListener (not served).
package com.google.firebase.storage;

public interface g_2<T> {
    void a(T snapshot);
}
