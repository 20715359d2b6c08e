/*
 * Converts a performance Trace into a TraceProto, recursing through its subtraces. The builder
 * collects the name, timing, counters, nested subtraces and attributes. It also takes the trace's
 * sessions, copied while the session list is locked. Each subtrace gets its own encoder, so the
 * proto's nesting depth mirrors the Trace tree. Only the non-null sessions are converted, in bulk
 * by PerfSession.b, and they are added only when that call returns an array.
 */
package app.ixretra;

import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import perfmodel.PerfSessionProto;
import perfmodel.TraceProto;

public final class TraceProtoEncoder {
    public final Trace trace;

    public TraceProtoEncoder(Trace trace) {
        this.trace = trace;
    }

    /**
     * Builds a fresh proto on each call, so repeated calls re-read the trace's current counters,
     * subtraces and sessions.
     */
    public final TraceProto toProto() {
        TraceProto.Builder trace = TraceProto.newBuilder();
        trace.setName(this.trace.d);
        trace.setStartTime(this.trace.k.a);
        trace.setDuration(this.trace.k.b(this.trace.l));
        for (Counter counter : (Collection<Counter>) this.trace.e.values()) {
            trace.putCounter(counter.b.get(), counter.a);
        }
        // The size is read once before the loop, and each element is encoded with a new
        // TraceProtoEncoder, so a subtrace's own subtraces are encoded the same way.
        ArrayList subtraces = this.trace.h;
        if (!subtraces.isEmpty()) {
            int size = subtraces.size();
            int i = 0;
            while (i < size) {
                Trace tr = (Trace) subtraces.get(i);
                i++;
                trace.addSubtrace(new TraceProtoEncoder(tr).toProto());
            }
        }
        trace.putAllAttributes(this.trace.getAttributes());
        // Snapshot of the non-null sessions, taken under the sessions lock.
        List sessions;
        // The list's own monitor is held while copying, so writers that lock the same list cannot
        // change it mid-iteration; null entries are dropped from the copy.
        synchronized (this.trace.g) {
            ArrayList<PerfSession> nonNullSessions = new ArrayList<>();
            for (PerfSession session : this.trace.g) {
                if (session != null) {
                    nonNullSessions.add(session);
                }
            }
            sessions = Collections.unmodifiableList(nonNullSessions);
        }
        PerfSessionProto[] perfSessionArray = PerfSession.b(sessions);
        // A null result adds no sessions rather than failing the build.
        if (perfSessionArray != null) {
            trace.addAllSessions(Arrays.asList(perfSessionArray));
        }
        return trace.build();
    }
}
