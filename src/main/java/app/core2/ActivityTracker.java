/*
 * Tracks activity lifecycle events for the app's foreground state and for screen analytics. The
 * tracker uses the ActiveActivityManager held in that class's static instance, so it shares state
 * with any other code that reads that instance. Each pause queues a delayed runnable in the
 * manager, and a later resume cancels it. A resume that finds the manager inactive tells the
 * manager's listeners that the app became active. Screen tracking runs only once BaseApplication
 * has set owner.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import analytics.Analytics;
import app.ui2.ActiveActivityManager;

import java.util.ArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final ActiveActivityManager manager;

    /**
     * Set by BaseApplication after construction; while it is null, onActivityCreated sends no
     * screen event.
     */
    public LifecycleHolder owner;

    /**
     * Creates the shared manager lazily; the second null check inside the class lock stops two
     * trackers built at the same moment from making two instances.
     */
    public ActivityTracker() {
        if (ActiveActivityManager.instance == null) {
            synchronized (ActiveActivityManager.class) {
                if (ActiveActivityManager.instance == null) {
                    ActiveActivityManager.instance = new ActiveActivityManager();
                }
            }
        }
        manager = ActiveActivityManager.instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
            // Reports the screen under the activity's fully qualified class name.
            Analytics.getInstance().trackScreen(activity.getClass().getName());
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActiveActivityManager activityManager = manager;
        // Read before active is set to true, so the check below sees the state left by earlier
        // callbacks.
        boolean wasForeground = activityManager.active;
        activityManager.active = true;
        io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g_2 pauseRunnable = activityManager.adapter;
        if (pauseRunnable != null) {
            // Drops the runnable queued by the last pause, so it never runs if a resume arrives
            // before its delay ends.
            activityManager.handler.removeCallbacks(pauseRunnable);
        }
        // Listeners hear only a change from inactive to active; resuming while already active
        // calls none of them.
        if (!wasForeground) {
            // Coming back to the foreground: notify the listeners
            ArrayList listeners = activityManager.listeners;
            // The size is read once, so a listener added during this loop is not called until the
            // next activation.
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                ((ActiveActivityManager.ActiveStateListener) listeners.get(i)).onActivated();
            }
        }
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActiveActivityManager activityManager = manager;
        Handler handler = activityManager.handler;
        io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g_2 pauseRunnable = activityManager.adapter;
        // Removing the earlier runnable first keeps at most one pending on the handler; the new
        // one is stored in the manager so that onActivityResumed can cancel it.
        if (pauseRunnable != null) {
            handler.removeCallbacks(pauseRunnable);
        }
        // Runs one second after the pause unless an activity resumes first
        handler.postDelayed(activityManager.adapter = new io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g_2(1, activityManager, activity), 1000L);
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (owner != null) {
            int mode = BaseApplication.MODE_DEFAULT;
        }
    }
}
