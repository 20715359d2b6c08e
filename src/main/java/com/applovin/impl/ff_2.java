package com.applovin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.notification.reminder.ChristmasSaleReminder;

import battery.BatteryMonitor;

import fancy.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import fancy.lib.videocompress.service.VideoCompressService;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;

import widget2.WidgetUpdater;

/**
 * Runnable posted by several parts of the app; its kind picks the action on the captured object.
 * Kind 4: the Samsung settings opened from the never-sleep tip, so the guide is shown over them.
 * Kind 5: a "christmas_sale" push, so the sale reminder is posted when its remote switch allows.
 * Kind 6: the battery monitor's level or remaining-time estimate changed, so the estimated
 * battery widgets are redrawn with the new values.
 */
public final class ff_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ff_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // target's type depends on kind. A mismatched pair fails with ClassCastException.
        switch (kind) {
            case 2:
                // Video compress service (P8): a video started, the ongoing notification is posted
                // again.
                ((VideoCompressService) target).refreshNotification();
                break;
            case 4:
                ((Activity) target).startActivity(new Intent((Activity) target, SamsungNeverSleepGuideActivity.class));
                break;
            case 5:
                // target must be a Context. Whether anything is posted is decided inside
                // remindIfAllowed.
                new ChristmasSaleReminder((Context) target, true).remindIfAllowed();
                break;
            case 6:
                // Every widget of EstimatedBatteryWidgetProvider is updated, using the monitor's
                // own context.
                WidgetUpdater.updateWidgets(((BatteryMonitor) target).mContext, EstimatedBatteryWidgetProvider.class);
                break;
            default:
                // Only kinds 2, 4, 5 and 6 are handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
