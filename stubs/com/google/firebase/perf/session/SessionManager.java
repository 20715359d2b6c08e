// Stand-in for com.google.firebase.perf.session.SessionManager (Firebase Performance, not served):
// holds the current performance session. b(manager, context, session) is the shipped (obfuscated)
// class's step that hands the app context to the gauge collector; gauges keep nothing here.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    /**
     * This session is never replaced, whereas Firebase starts a new one when it expires.
     */
    private PerfSession perfSession = PerfSession.create();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public synchronized PerfSession perfSession() {
        return perfSession;
    }

    public static void b(SessionManager manager, Context context, PerfSession session) {
    }
}
