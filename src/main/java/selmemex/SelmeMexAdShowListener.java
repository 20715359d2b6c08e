/*
 * Ad-show callback for the SelmeMex screen that handles a failed show by logging an error with no
 * exception attached.
 */
package selmemex;

import ads3.AdMediationManager;

import fancy.lib.gameassistant.ui.activity.SelmeMexMainActivity;

public final class SelmeMexAdShowListener implements AdMediationManager.AdShowListener {

    @Override
    public final void onAdFailedToShow() {
        SelmeMexMainActivity.logger.error("==> onAdFailedToShow", null);
    }
}
