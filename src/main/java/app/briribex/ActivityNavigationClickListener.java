/*
 * Handles a click on one of two screens that share the AppBaseActivity base, chosen by the type
 * given at construction. Type 0 closes the antivirus ignore-list screen. Any other value, on the
 * device status screen, opens the junk-scan preparation screen and records a
 * click_clean_in_device_status analytics event.
 */
package app.briribex;

import android.content.Intent;
import android.view.View;

import fancy.lib.antivirus.ui.activity.AntivirusIgnoreListMainActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;

import analytics.Analytics;
import app.core2.Logger;

public final class ActivityNavigationClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Cast to a concrete activity in onClick, so it must match the type:
     * AntivirusIgnoreListMainActivity for 0 and DeviceStatusActivity otherwise.
     */
    public final AppBaseActivity host;

    public ActivityNavigationClickListener(AppBaseActivity host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AntivirusIgnoreListMainActivity ignoreListActivity = (AntivirusIgnoreListMainActivity) this.host;
                // Static read; only touches the activity class.
                int flag = AntivirusIgnoreListMainActivity.DEFAULT_FLAG;
                ignoreListActivity.finish();
                break;

            default:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) this.host;
                // Static read; only touches the activity class.
                Logger logger = DeviceStatusActivity.logger;
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
                Analytics analytics = Analytics.getInstance();
                // No parameters are attached, and the event is sent on every click of this branch.
                analytics.sendEvent("click_clean_in_device_status", null);
                break;
        }

    }
}
