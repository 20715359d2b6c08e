/*
 * Receives the Mobile Ads initialization result. It stops the init trace, logs each adapter's
 * name, description and latency, and then marks the provider initialized.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.perf.metrics.Trace;

import app.core2.Logger;

import java.util.Map;

public final class AdmobInitListener implements OnInitializationCompleteListener {

    public final AdmobAdsProvider adsProvider;

    public final Trace trace;

    public AdmobInitListener(AdmobAdsProvider admobAdsProvider, Trace trace) {
        this.adsProvider = admobAdsProvider;
        this.trace = trace;
    }

    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        this.trace.stop();
        Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
        for (String adapterClass : adapterStatusMap.keySet()) {
            AdapterStatus status = adapterStatusMap.get(adapterClass);
            Logger log = AdmobAdsProvider.log;
            AdmobLogger.logConcat("Admob initialize complete, adapterClass: ", adapterClass, log);
            // An adapter with no status entry is still logged by name but gets no status line.
            if (status != null) {
                log.debug("Status: " + status.getDescription() + ", latency: " + status.getLatency());
            }
        }
        // Set last, so AdmobInitTimer and setMuted see the flag only after this callback has
        // finished its logging.
        this.adsProvider.initialized = true;
    }
}
