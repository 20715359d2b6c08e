package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

/**
 * Posted by the landing screen's app-open timer when it ran out without a loaded ad.
 * Kind 0 (AppOpenAdTimer, Trace): the progress bar is filled within 100 ms, then
 * AdOrNativeRunnable tries the native app-open screen or goes on without an ad.
 */
public final class NoAdLoadedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * kind decides the types that owner and argument must have.
     */
    public NoAdLoadedRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Both casts must match kind 0, or they throw ClassCastException.
                AppOpenAdTimer timer = (AppOpenAdTimer) owner;
                Trace trace = (Trace) argument;
                // Fills the bar to 100 in 100 ms, then runs the next step.
                timer.activity.progressBar.animateProgress(100.0F, 100L, new AdOrNativeRunnable(0, timer, trace));
                break;
            }
            default:
                // Only kind 0 is handled.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
