// Stands in for com.google.firebase.perf.metrics.Trace of Firebase Performance Monitoring (not served): measures the
// time from start to stop and logs it with the attributes.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startedAt = -1;

    public Trace(String name) { this.name = name; }

    public void start() { startedAt = SystemClock.elapsedRealtime(); }

    public void stop() {
        if (startedAt < 0) return;
        Log.d("Perf", name + " took " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + attributes);
        startedAt = -1;
    }

    public void putAttribute(String key, String value) { attributes.put(key, value); }

    public String getAttribute(String key) { return attributes.get(key); }
}
