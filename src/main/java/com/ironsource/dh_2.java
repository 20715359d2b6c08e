package com.ironsource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.animation.ValueAnimator;

import app.browser.listeners.ExitInhaleAnimUpdateListener;

import fancy.lib.oblebex.ui.view.ExitInhaleAnimView;

import app.permission2.PermissionHelper;
import app.permissionguide.SamsungPermissionGuide;

/**
 * Merged action of the app. (SamsungPermissionGuide, Activity): opens the Samsung battery
 * ("apps that won't be put to sleep") screen of Device care for the auto-start permission (3),
 * falling back to the battery-optimization settings.
 * (ExitInhaleAnimView, 1): starts the browser's exit inhale animation once the view is laid out.
 */
public final class dh_2 implements Runnable {
    public final Object target;
    public final Activity activity;
    public final int kind;

    public dh_2(SamsungPermissionGuide guide, Activity activity) {
        this.target = guide;
        this.activity = activity;
        this.kind = 0;
    }

    /**
     * Callers pass kind 1 here. The view path is the only one that runs without an activity.
     */
    public dh_2(android.view.View view, int kind) {
        this.target = view;
        this.activity = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ExitInhaleAnimView view = (ExitInhaleAnimView) target;
            // The animator is kept on the view so the view can reach it later. Progress runs from
            // 0 to 1 over one second.
            view.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            view.animator.setDuration(1000L);
            view.animator.addUpdateListener(new ExitInhaleAnimUpdateListener(view));
            view.animator.start();
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.samsung.android.lool",
                "com.samsung.android.sm.battery.ui.BatteryActivity"));
        // Any exception, not only a missing screen, sends the user to the battery-optimization
        // settings instead.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            SamsungPermissionGuide.log2.d("No Samsung battery activity, open battery optimization settings", e);
            PermissionHelper.openBatteryOptimizationSettings(activity, 0);
        }
    }
}
