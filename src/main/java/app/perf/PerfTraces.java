package app.perf;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * Starts a named performance trace; the caller stops it when the measured work ends.
 */
public final class PerfTraces {

    private PerfTraces() {
    }

    /**
     * The trace is already running when returned; until the caller stops it, nothing is recorded.
     */
    public static Trace startTrace(String name) {
        return FirebasePerformance.startTrace(name);
    }
}
