// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance, not served): keeps its
// times, attributes and metrics in memory for the app's own reads and sends nothing. Field names
// (d name, e counters, g sessions, h subtraces, k start, l end) are those of the shipped library.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Trace {
    public final String d;
    public final Map<String, Counter> e = new ConcurrentHashMap<>();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    public final List<PerfSession> g = new ArrayList<>();
    public final ArrayList<Trace> h = new ArrayList<>();
    public Timer k;
    public Timer l;

    private Trace(String name) {
        this.d = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    /** The shipped library's short name for {@link #create(String)}. */
    public static Trace c(String name) {
        return create(name);
    }

    public String getName() {
        return d;
    }

    public void start() {
        if (k != null) {
            return;
        }
        k = new Timer();
    }

    public void stop() {
        if (k == null || l != null) {
            return;
        }
        l = new Timer();
    }

    /**
     * Unlike Firebase Performance, no cap of five attributes and no name check.
     */
    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void removeAttribute(String attribute) {
        attributes.remove(attribute);
    }

    public String getAttribute(String attribute) {
        return attributes.get(attribute);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }

    /**
     * Counts even before start or after stop; Firebase Performance ignores those.
     */
    public void incrementMetric(String metricName, long incrementBy) {
        Counter counter = e.get(metricName);
        if (counter == null) {
            counter = new Counter(metricName);
            Counter prior = ((ConcurrentHashMap<String, Counter>) e).putIfAbsent(metricName, counter);
            if (prior != null) {
                counter = prior;
            }
        }
        counter.increment(incrementBy);
    }

    public void putMetric(String metricName, long value) {
        incrementMetric(metricName, 0);
        e.get(metricName).b.set(value);
    }

    public long getLongMetric(String metricName) {
        Counter counter = e.get(metricName);
        return counter == null ? 0 : counter.getCount();
    }
}
