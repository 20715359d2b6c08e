/*
 * Kind 0 ends the landing screen's app open trace with Format AppOpen and fills its progress bar,
 * handing a ShowAppOpenAdRunnable to the animation. Kind 1 shows network info on a speed test
 * view. Any other kind throws IllegalArgumentException.
 */
package app.main.listener;

import com.google.firebase.perf.metrics.Trace;

import app.model.pair.StringPairCopy;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.networkspeed.ui.presenter.SpeedTestCallback;

import fancybattery.clean.security.phonemaster.R;

import contract.SpeedTestView;

/**
 * Runs one of several small tasks, chosen by kind, on the captured values.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The kind sets the types. Kind 0 needs an AppOpenAdTimer and a Trace, kind 1 a
     * SpeedTestCallback and a StringPairCopy. (Another kind ran InMobi internals, left out.)
     */
    public ResultRunnable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AppOpenAdTimer timer = (AppOpenAdTimer) owner;
                Trace trace = (Trace) argument;
                LandingActivity landing = timer.activity;
                // A closing landing screen skips the step entirely, leaving the trace unstopped.
                if (landing.isFinishing()) {
                    return;
                }
                trace.putAttribute("Format", "AppOpen");
                trace.stop();
                // Animates the bar to 100 over 100 ms and passes animateProgress a kind 1
                // ShowAppOpenAdRunnable built on the same timer.
                landing.progressBar.animateProgress(100.0F, 100L, new ShowAppOpenAdRunnable(1, timer, null));
                return;
            }
            case 1: {
                SpeedTestCallback speedTestCallback = (SpeedTestCallback) owner;
                StringPairCopy stringPair = (StringPairCopy) argument;
                SpeedTestView view = (SpeedTestView) speedTestCallback.outer.view;
                // With no attached view, the network result is dropped.
                if (view != null) {
                    String properties = stringPair.first;
                    // Each missing half of the pair falls back to the localized unknown text, so a
                    // pair of (null, x) shows the unknown text and x.
                    if (properties == null) {
                        properties = view.getContext().getString(R.string.text_unknown);
                    }
                    String connectionType = stringPair.second;
                    if (connectionType == null) {
                        connectionType = view.getContext().getString(R.string.text_unknown);
                    }
                    view.showNetworkInfo(properties, connectionType);
                    return;
                }
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }

}
