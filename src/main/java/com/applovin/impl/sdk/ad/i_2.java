package com.applovin.impl.sdk.ad;

import android.os.Bundle;

import app.torvetor.ThinkItemView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fancybattery.clean.security.phonemaster.R;

import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;
import fancy.lib.main.ui.view.FullSizeScrollView;

/**
 * Listener object whose kind (a) picks what it does with its target (b).
 * Kind 5: scroll listener of the home page; FullSizeScrollView reads the HomeFragment from b and
 * collapses or expands the side message and the title divider as the page scrolls.
 * Kind 6: item click listener of the battery developer screen; the "Battery Percent" row opens
 * the dialog for picking the debug percent, seeded with the stored value.
 * Kind 4: tab set-up of the app diary (b is its pager adapter): page 0 is today, page 1 the year.
 */
public final class i_2 implements FullSizeScrollView.OnScrollChangeListener, ThinkItemView.OnItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int a;
    public final Object b;

    /**
     * The target comes first but is kept in b, and the kind in a.
     */
    public i_2(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }

    @Override
    public final void onItemClick(ThinkItemView itemView, int position, int id) {
        // Only kind 6 with row id 3 acts; other kinds and rows are ignored here rather than
        // rejected.
        if (a == 6 && id == 3) {
            BatteryDeveloperActivity activity = (BatteryDeveloperActivity) b;
            android.content.SharedPreferences preferences = activity.getSharedPreferences("battery", 0);
            Bundle arguments = new Bundle();
            // 20 is used when nothing is stored or there are no preferences; the dialog reads it
            // as "currentNumber".
            arguments.putInt("currentNumber", preferences != null ? preferences.getInt("debug_battery_percent", 20) : 20);
            BatteryDeveloperActivity.BatteryPercentDialogFragment dialog = new BatteryDeveloperActivity.BatteryPercentDialogFragment();
            dialog.setArguments(arguments);
            dialog.showSafely(activity, "BatteryPercentDialogFragment");
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // Any position other than 0 gets the year title; other kinds leave the tab text unset.
        if (a == 4) {
            tab.setText(position == 0 ? R.string.title_today : R.string.title_this_year);
        }
    }
}
