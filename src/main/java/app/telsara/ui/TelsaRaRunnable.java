/*
 * Each run reports a permission request under the key "Notification4NC", passing false as the
 * second argument.
 */
package app.telsara.ui;

import app.core2.Logger;
import app.core3.FeatureToggles;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Runnable class for reporting notification clean permission request.
 */
public final class TelsaRaRunnable implements Runnable {

    @Override
    public void run() {
        Logger log = TelsaRaMainActivity.LOG;
        FeatureToggles.reportPermissionRequest("Notification4NC", false);
    }
}
