// Stand-in for the paid-event listener of BidMachine's GAM adapter (v23.0.0; a shipped, obfuscated
// SDK class that the rewrite named JunkMessageView; not served). The app's MixedActionRunnable names
// it in kind 0, a case only the SDK's own ads reach; ads never fill here, so no paid event comes.
package io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

public final class JunkMessageView {
    public abstract static class AdValueListener implements OnPaidEventListener {
        /** Hands the ad's paid value to the listener. */
        public static void dispatchPaidEvent(AdValueListener listener, AdValue adValue) {
            listener.onPaidEvent(adValue);
        }
    }
}
