package adinspector;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import app.core2.Logger;

/**
 * Logs how the AdMob ad inspector was closed.
 */
public final class AdInspectorListener implements OnAdInspectorClosedListener {
    public static final Logger LOG = new Logger("AdInspectorListener");

    @Override
    public final void onAdInspectorClosed(AdInspectorError error) {
        // A non-null error means the inspector closed on a failure; null means a normal close.
        if (error != null) {
            LOG.error("Ad inspector closed with error: " + error.getMessage(), null);
        } else {
            LOG.debug("Ad inspector closed");
        }
    }
}
