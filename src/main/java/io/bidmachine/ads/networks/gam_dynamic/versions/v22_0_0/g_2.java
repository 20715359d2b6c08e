package io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0;

import ads.mediation.MaxAdapter;
import ads.mediation.SdkInitPoller;
import ads3.InitCompleteCallback;

/**
 * The app's merged lambda (not BidMachine code). Kind 2: the MAX SDK is ready (or the wait timed
 * out); finishes the adapter's initialization on the main thread.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public g_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kind 2 is handled; any other value throws instead of passing silently.
        switch (this.kind) {
            case 2: {
                // first must be the SdkInitPoller and second the InitCompleteCallback, or these
                // casts throw.
                SdkInitPoller poller = (SdkInitPoller) this.first;
                MaxAdapter.onSdkInitialized(poller.adapter, (InitCompleteCallback) this.second);
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
