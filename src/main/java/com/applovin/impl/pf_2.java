package com.applovin.impl;

import android.content.Context;
import android.os.BatteryManager;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.Locale;

/**
 * Runnable whose kind picks the action on the captured object.
 * Kind 1: the engine start-up screen adds a row with the battery level and scrolls to it.
 */
public final class pf_2 implements Runnable {
    public final Object target;
    public final int kind;

    public pf_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                InitEngineActivity activity = (InitEngineActivity) target;
                BatteryManager batteryManager = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
                // A missing service becomes -1, which is handled like an unreadable level.
                int level = batteryManager == null ? -1 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                // Anything outside 0 to 100 shows the unknown text, and 57 shows as "57%".
                // Locale.US keeps ASCII digits whatever the device locale.
                String value = level < 0 || level > 100 ? activity.getString(R.string.text_unknown) : String.format(Locale.US, "%d%%", level);
                activity.optimizeInfoList.add(new InitEngineItem(activity.getString(R.string.init_engine_battery), value));
                activity.adapter.notifyDataSetChanged();
                // The count already includes the new row, so this scrolls to it.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
