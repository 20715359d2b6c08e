package perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Starts named performance traces of the long scans and cleans; the caller stops each trace.
 */
public final class PerfTracer {
    private PerfTracer() {
    }

    public static Trace startTrace(String name) {
        // The trace has already started and is recorded only once the caller calls stop().
        return FirebasePerformance.startTrace(name);
    }
}
