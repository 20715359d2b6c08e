package app.main.listener;

import com.google.firebase.perf.metrics.Trace;
import com.ironsource.mh_2;

/**
 * Runs one of several small tasks, chosen by kind, on the captured values.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The kind fixes the expected types. Kind 0 needs owner to be an AppOpenCountDownTimer and
     * argument a Trace. (Another kind ran InMobi internals, left out.)
     */
    public TaskRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AppOpenCountDownTimer countDownTimer = (AppOpenCountDownTimer) owner;
                Trace trace = (Trace) argument;
                // Fills the bar to 100 over 100 ms, then runs the follow-up with the timer and
                // trace.
                countDownTimer.activity.progressBar.animateProgress(100.0F, 100L, new mh_2(3,countDownTimer, trace));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

}
