package com.ironsource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.permission2.PermissionHelper;
import app.permissionguide.SamsungPermissionGuide;

/**
 * Merged action of the app. (SamsungPermissionGuide, Activity): opens the Samsung battery
 * ("apps that won't be put to sleep") screen of Device care for the auto-start permission (3),
 * falling back to the battery-optimization settings.
 */
public final class dh_2 implements Runnable {
    public final Object target;
    public final Activity activity;

    public dh_2(SamsungPermissionGuide guide, Activity activity) {
        this.target = guide;
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.lool",
                "com.samsung.android.sm.battery.ui.BatteryActivity"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            SamsungPermissionGuide.log2.d("No Samsung battery activity, open battery optimization settings", e);
            PermissionHelper.openBatteryOptimizationSettings(activity, 0);
        }
    }
}
