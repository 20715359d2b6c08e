// Stand-in for com.google.firebase.perf.session.PerfSession (Firebase Performance, not served): a
// performance session id and when it began.
package com.google.firebase.perf.session;

import com.google.firebase.perf.util.Timer;

import java.util.UUID;

public class PerfSession {
    private final String sessionId;
    private final Timer creationTime;

    public PerfSession(String sessionId, Timer creationTime) {
        this.sessionId = sessionId;
        this.creationTime = creationTime;
    }

    public static PerfSession create() {
        return new PerfSession(UUID.randomUUID().toString().replace("-", ""), new Timer());
    }

    public String sessionId() {
        return sessionId;
    }

    public Timer getTimer() {
        return creationTime;
    }
}
