/*
 * A posted action whose code picks what it does. Code 0 shows the scanner's virus-result count as
 * process-scan progress. Code 3 marks an app-lock activity to lock again once enough time has
 * passed since the last unlock. Any other code reports true to a result callback.
 */
package antivirus;

import android.os.SystemClock;

import app.scan.view2.AntivirusView;
import callbacks.ResultCallback;
import fancy.lib.applock.ui.activity.AppLockSecureBaseActivity;

/**
 * Runs one of several posted actions, chosen by {@code action}.
 */
public final class LifecycleRunnable implements Runnable {
    /**
     * The target must have the type its code expects (VirusScanner, AppLockSecureBaseActivity or
     * ResultCallback), or the cast in run fails.
     */
    public final int action;
    public final Object target;

    public LifecycleRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                VirusScanner vs = (VirusScanner) target;
                if (vs.presenter != null) {
                    // The count of virus results is shown as the process-scan progress.
                    int size = vs.virusResults.size();
                    AntivirusView view = (AntivirusView) vs.presenter.presenter.view;
                    if (view != null) {
                        view.setProcessScanProgress(size);
                    }
                }
                break;
            }
            case 3: {
                final AppLockSecureBaseActivity act = (AppLockSecureBaseActivity) target;
                if (!act.isFinishing()) {
                    // Milliseconds since the last unlock, measured on the elapsedRealtime clock.
                    long sinceLastUnlock = SystemClock.elapsedRealtime() - AppLockSecureBaseActivity.lastUnlockTime;
                    // Using abs also catches a stored unlock time that lies ahead of now. At 1200
                    // ms the activity stays unlocked; at 2000 ms it is set to lock.
                    if (Math.abs(sinceLastUnlock) > 1500L) {
                        AppLockSecureBaseActivity.LOG.debug("Go to home or covered by Other app, set to lock. Interval: " + sinceLastUnlock);
                        act.needToLock = true;
                        // Clears the static unlocked flag that all lock activities share.
                        AppLockSecureBaseActivity.isUnlockedGlobally = false;
                    }
                }
                break;
            }
            default: {
                ((ResultCallback) target).onResult(true);
                break;
            }
        }
    }
}
