package com.applovin.impl;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.text.format.Formatter;

import antivirus.AntivirusReportManager;
import engine.InitEngineItem;

import fancy.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Runnable whose kind picks the action on the captured object.
 * Kind 1: the realtime alert's "add to ignore list" puts the detected app on the antivirus ignore list.
 * Kind 2: the engine start-up screen adds a row with the device's total memory and scrolls to it.
 */
public final class of_2 implements Runnable {
    public final Object target;
    public final int kind;

    public of_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kinds 1 and 2 are handled. Any other kind throws IllegalArgumentException.
        switch (kind) {
            case 1: {
                RealtimeVirusDetectedActivity activity = (RealtimeVirusDetectedActivity) target;
                ContentValues values = new ContentValues();
                values.put("package_name", activity.scanResult.packageName);
                values.put("timestamp", System.currentTimeMillis());
                AntivirusReportManager.getInstance(activity).database.dbHelper.getWritableDatabase()
                        .insert("antivirus_ignore_app", null, values);
                break;
            }
            case 2: {
                InitEngineActivity activity = (InitEngineActivity) target;
                ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                // The row falls back to the unknown text when the service is missing or reports no
                // total memory.
                String memory = activity.getString(R.string.text_unknown);
                if (activityManager != null) {
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    activityManager.getMemoryInfo(memoryInfo);
                    if (memoryInfo.totalMem > 0) {
                        // The size is shortened for display. For example, 8,000,000,000 bytes
                        // shows as roughly 8 GB.
                        memory = Formatter.formatShortFileSize(activity, memoryInfo.totalMem);
                    }
                }
                activity.optimizeInfoList.add(new InitEngineItem(activity.getString(R.string.init_engine_memory), memory));
                activity.adapter.notifyDataSetChanged();
                // The count is read after the row was added, so the last index is the new row.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
