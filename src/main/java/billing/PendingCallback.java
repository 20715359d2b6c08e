/*
 * Holds a ShowScanStarted callback, a Handler, a fixed 1000 ms delay and a posted flag that
 * PurchaseFlowCallback checks.
 */
package billing;

import android.os.Handler;

import antivirus.ShowScanStarted;

public final class PendingCallback {
    public final ShowScanStarted callback;
    /**
     * The no-argument Handler binds to the creating thread's Looper, so this object must be
     * constructed on a thread that has one.
     */
    public final Handler handler = new Handler();
    public final long delayMillis;
    public boolean posted = false;

    public PendingCallback(ShowScanStarted callback) {
        this.callback = callback;
        this.delayMillis = 1000;
    }
}
