package com.applovin.impl.sdk.ad;

import android.content.SharedPreferences;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;

/**
 * Toggle listener of the battery developer screen: row 0 turns monitor logging on or off, row 1
 * battery debugging (which adds or removes the debug rows), row 2 the faked charging state.
 */
public final class h_2 implements ThinkToggleListItem.ToggleItemListener {
    public final BatteryDeveloperActivity activity;

    public h_2(BatteryDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggled(int id, boolean isOn) {
        String file;
        String key;
        // Ids other than 0 to 2 return before anything is written.
        if (id == 0) {
            file = "battery_info";
            key = "log_monitor_info";
        } else if (id == 1) {
            file = "battery";
            key = "is_debugging_battery";
        } else if (id == 2) {
            file = "battery";
            key = "debug_battery_is_charging";
        } else {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = activity.getSharedPreferences(file, 0);
        // With no preferences or editor the write is skipped, but toggle 1 still rebuilds the
        // rows.
        SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
        if (editor != null) {
            editor.putBoolean(key, isOn);
            // apply() updates the in-memory values at once, so setupItems below already reads the
            // new state.
            editor.apply();
        }
        // Only the debugging switch changes which rows exist.
        if (id == 1) {
            activity.setupItems();
        }
    }
}
