/*
 * DeviceStatusClickListener is a click handler with two behaviours chosen by a type code. Type 0
 * opens the compress confirmation dialog over a preview fragment. Any other code starts the
 * junk-scan screen from a device-status activity and logs an analytics event. The target must be
 * of the type its code expects.
 */
package app.actions;

import android.content.Intent;
import android.view.View;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;

import app.core2.Logger;
import analytics.Analytics;

public final class DeviceStatusClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DeviceStatusClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            // The dialog is shown inside the preview fragment under a fixed tag, which lets the
            // fragment manager find it again.
            case 0 -> new JalriViaPreviewFragment.CompressConfirmDialog().showInFragment((JalriViaPreviewFragment) target, "ConfirmJalriViaDialogFragment");
            default -> {
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) target;
                Logger logger = DeviceStatusActivity.logger;
                // The screen starts first and the "click_clean_in_device_status" event is logged
                // after, on every tap.
                deviceStatusActivity.startActivity(new Intent(deviceStatusActivity, PrepareScanJunkActivity.class));
                Analytics.getInstance().logEvent("click_clean_in_device_status", null);
            }
        }
    }
}
