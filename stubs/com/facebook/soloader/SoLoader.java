// Stands in for com.facebook.soloader.SoLoader (not served): loads the native libraries React Native runs on. None
// ship with this build, so init only records that it was called.
package com.facebook.soloader;

import android.content.Context;

import java.io.IOException;

public class SoLoader {
    private static volatile boolean initialized;

    public static void init(Context context, int flags) throws IOException {
        if (context == null) {
            throw new IOException("SoLoader needs a context");
        }
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
