/*
 * When a clean task reports completion, forwards it to the interstitial-dismissed handler of the
 * apps screen.
 */
package app.briribex;

import fancy.lib.antivirus.ui.activity.AntivirusAppsActivity;
import fancy.lib.common.ui.activity.PerformCleanActivity;

public final class AppsCleanCallback implements PerformCleanActivity.TaskResultCallback {
    /**
     * Kept as Object and cast only in onComplete, so it must be an AntivirusAppsActivity by then.
     */
    public final Object target;

    public AppsCleanCallback(Object target) {
        this.target = target;
    }

    @Override  // fancy.lib.common.ui.activity.PerformCleanActivity.TaskResultCallback
    public void onComplete() {
        ((AntivirusAppsActivity) this.target).onInterstitialDismissed();
    }
}
