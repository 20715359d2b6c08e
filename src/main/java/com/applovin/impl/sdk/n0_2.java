package com.applovin.impl.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.Analytics;

/**
 * The app's merged lambda (not AppLovin code), posted with a target and a kind.
 * Kind 3 (Analytics): sends the first-open event once and stores that it was sent.
 */
public final class n0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public n0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 3 is handled; other kinds throw.
        switch (kind) {
            case 3: {
                Analytics analytics = (Analytics) target;
                SharedPreferences preferences = analytics.application.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE);
                // Once the flag is stored, later runs return here; clearing app data removes it
                // and the event is sent again.
                if (preferences.getBoolean("has_send_first_open_event", false)) {
                    return;
                }
                analytics.logEvent("th_first_open", null);
                // The flag is written only after the event is logged.
                preferences.edit().putBoolean("has_send_first_open_event", true).apply();
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
