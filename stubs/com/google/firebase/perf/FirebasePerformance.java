// Stands in for com.google.firebase.perf.FirebasePerformance of Firebase Performance Monitoring (not served): traces
// are timed here and written to the log.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public Trace newTrace(String name) { return new Trace(name); }

    public static Trace startTrace(String name) {
        Trace t = new Trace(name);
        t.start();
        return t;
    }
}
