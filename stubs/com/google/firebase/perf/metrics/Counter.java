// Stand-in for com.google.firebase.perf.metrics.Counter (Firebase Performance, not served): a named
// count held by a Trace in memory (a = name, b = count, as in the shipped library); nothing is sent.
package com.google.firebase.perf.metrics;

import java.util.concurrent.atomic.AtomicLong;

public class Counter {
    public final String a;
    public final AtomicLong b = new AtomicLong(0);

    public Counter(String name) {
        this.a = name;
    }

    public String getName() {
        return a;
    }

    public long getCount() {
        return b.get();
    }

    public void increment(long by) {
        b.addAndGet(by);
    }
}
