/*
 * Receives load results for an AppOpenAdManager and updates its shared state. A failure logs the
 * retry count, clears loadStartTime and hands a LoadRetryTask wrapping this callback to the
 * manager's requestHandler. A success resets that handler, stores the current elapsed-realtime
 * clock in lastShowTime, clears loadStartTime and stops loadTrace when one exists.
 */
package ads.mediation;

import android.os.SystemClock;

import com.google.firebase.perf.metrics.Trace;

import tasks.LoadRetryTask;

public final class LoadCallback {
    public final AppOpenAdManager loader;

    public LoadCallback(AppOpenAdManager manager) {
        this.loader = manager;
    }

    public void onAdLoadFailed() {
        AppOpenAdManager manager = this.loader;
        AppOpenAdManager.LOG.error("==> onAdLoadFailed, retried: " + manager.requestHandler.retryCount, null);
        manager.loadStartTime = 0L;
        manager.requestHandler.scheduleRetry(new LoadRetryTask(this));
    }

    public void onAdLoaded() {
        AppOpenAdManager.LOG.debug("==> onAdLoaded");
        AppOpenAdManager manager = this.loader;
        manager.requestHandler.reset();
        manager.lastShowTime = SystemClock.elapsedRealtime();
        manager.loadStartTime = 0L;
        Trace trace = manager.loadTrace;
        if (null != trace) {
            trace.stop();
        }
    }
}
