package app.perf;

import com.google.firebase.perf.session.PerfSession;

/**
 * Listener that receives {@link PerfSession} updates.
 */
public interface PerfSessionListener {

    /**
     * Called for a session update.
     */
    void onSession(PerfSession session);
}
