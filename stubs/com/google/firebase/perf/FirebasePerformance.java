// Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance, not served): makes
// traces that stay in memory; nothing is collected or sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static FirebasePerformance instance;
    /**
     * Starts false; Firebase Performance defaults collection to on.
     */
    private volatile boolean collectionEnabled;

    private FirebasePerformance() {
    }

    public static synchronized FirebasePerformance getInstance() {
        if (instance == null) {
            instance = new FirebasePerformance();
        }
        return instance;
    }

    public static Trace startTrace(String traceName) {
        Trace trace = Trace.create(traceName);
        trace.start();
        return trace;
    }

    public Trace newTrace(String traceName) {
        return Trace.create(traceName);
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
