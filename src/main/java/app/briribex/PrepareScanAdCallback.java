/*
 * Receives the outcome of the pre-scan interstitial for one PrepareScanVirusActivity. A shown ad
 * sets that activity's pendingEngineReady flag; a failed ad moves straight to the engine-ready
 * screen and finishes the pre-scan screen.
 */
package app.briribex;

import android.app.Activity;
import android.content.Intent;

import fancy.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import fancy.lib.antivirus.ui.activity.PrepareScanVirusActivity;

import app.common.InterstitialUtil;

public final class PrepareScanAdCallback implements InterstitialUtil.InterstitialCallback {
    private final PrepareScanVirusActivity activity;

    public PrepareScanAdCallback(PrepareScanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown(Activity activity, String placementId) {
        this.activity.pendingEngineReady = true;
    }

    @Override
    public void onFailedToShow(Activity activity) {
        PrepareScanVirusActivity.logger.error("==> onAdFailedToShow", null);
        // The intent is built from the activity handed to the callback, while the stored activity
        // starts it.
        Intent intent = new Intent(activity, AntivirusEngineReadyActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
