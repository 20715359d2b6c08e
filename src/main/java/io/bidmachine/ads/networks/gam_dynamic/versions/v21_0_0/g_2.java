package io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0;

import android.app.Activity;

import java.util.ArrayList;

import app.ui2.ActiveActivityManager;

/**
 * The app's delayed actions posted by the activity tracker.
 * Case 1: an activity paused and none resumed within the delay, so the app went to the
 * background: the manager turns inactive and tells its listeners.
 */
public final class g_2 implements Runnable {
    public final int type;
    public final ActiveActivityManager manager;
    public final Activity activity;

    public g_2(int type, ActiveActivityManager manager, Activity activity) {
        this.type = type;
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 1: {
                ActiveActivityManager activityManager = manager;
                // Cleared before the active check, so it is dropped even when the app is already
                // inactive.
                activityManager.adapter = null;
                // Already inactive: the listeners were told once and are not told again.
                if (!activityManager.active) {
                    return;
                }
                activityManager.active = false;
                ActiveActivityManager.logger.debug("App went to background, last paused: "
                        + activity.getClass().getName());
                // Listeners are called in order on this thread; size() is read on every pass, so a
                // listener added during the loop is called too.
                ArrayList listeners = activityManager.listeners;
                for (int i = 0; i < listeners.size(); i++) {
                    ((ActiveActivityManager.ActiveStateListener) listeners.get(i)).onDeactivated();
                }
                return;
            }
            default:
                return;
        }
    }
}
