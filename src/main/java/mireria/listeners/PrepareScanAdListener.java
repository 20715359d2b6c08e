/*
 * Interstitial callback for the junk-scan preparation screen. A shown ad only sets a
 * pending-redirect flag. A failed ad goes straight to the scan screen, carrying the finder result
 * and closing the preparation screen.
 */
package mireria.listeners;

import android.app.Activity;
import android.content.Intent;

import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.mireria.ui.activity.ScanJunkActivity;

import app.common.InterstitialUtil;

import app.junk.JunkFinderResult;

import app.core2.Logger;

import app.servicestarter.ObjectStore;

public final class PrepareScanAdListener implements InterstitialUtil.InterstitialCallback {
    public final PrepareScanJunkActivity activity;
    public final JunkFinderResult navigator;

    public PrepareScanAdListener(PrepareScanJunkActivity prepareScanJunkActivity, JunkFinderResult junkFinderResult) {
        this.activity = prepareScanJunkActivity;
        this.navigator = junkFinderResult;
    }

    @Override
    public final void onShown(Activity activity, String str) {
        // Only records that a redirect is pending; no navigation happens in this callback.
        this.activity.pendingScanRedirect = true;
    }

    @Override
    public final void onFailedToShow(Activity activity) {
        PrepareScanJunkActivity.LOG.error("==> onAdFailedToShow", null);
        Logger logger = ScanJunkActivity.LOG;
        // The intent is built from the activity passed to the callback, not the stored one.
        Intent intent = new Intent(activity, ScanJunkActivity.class);
        // The finder result is put in the object store under the junk finder key before the scan
        // activity starts.
        ObjectStore.getInstance().put(this.navigator, "mireria://junkfinder");
        activity.startActivity(intent);
        // Finishing the preparation screen keeps it from staying behind the scan screen.
        this.activity.finish();
    }
}
