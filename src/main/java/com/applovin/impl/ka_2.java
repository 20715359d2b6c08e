package com.applovin.impl;

import android.os.Build;

import engine.InitEngineItem;

import fancy.lib.main.ui.activity.InitEngineActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Runnable whose kind picks the action on the captured object.
 * Kind 3: the engine start-up screen adds a row with the Android version and scrolls to it.
 */
public final class ka_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ka_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                InitEngineActivity activity = (InitEngineActivity) target;
                // RELEASE is the user-visible version string, shown after "Android ".
                activity.optimizeInfoList.add(new InitEngineItem(activity.getString(R.string.init_engine_android_version), "Android " + Build.VERSION.RELEASE));
                // Notified before scrolling, so the item count already includes the new row.
                activity.adapter.notifyDataSetChanged();
                // The last row is at count minus one, e.g. 5 rows scroll to position 4.
                activity.recyclerView.smoothScrollToPosition(activity.adapter.getItemCount() - 1);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
