/*
 * Ad show listener whose only reaction to a failed ad display is logging an error on
 * DeviceStatusActivity's logger.
 */
package devicestatus;

import ads3.AdMediationManager;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;

public final class AdFailedToShowListener implements AdMediationManager.AdShowListener{
    @Override
    public void onAdFailedToShow() {
        DeviceStatusActivity.logger.error("==> onAdFailedToShow", null);
    }
}
