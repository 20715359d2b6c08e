package mediation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads3.AdsAppStateController;
import app.core2.Logger;

/**
 * Remembers the activity in front, and tells the listener when the app comes back to the front after being in the
 * background (not on the cold start, which the landing screen handles).
 */
public final class AdLifecycleTracker implements Application.ActivityLifecycleCallbacks, AdsAppStateController.AppStateListener {
    public static final Logger LOG = Logger.create(AdLifecycleTracker.class);
    public static volatile AdLifecycleTracker instance;
    public Listener listener;
    public Activity resumedActivity;
    /**
     * Starts false, so the first foreground after a cold start reports nothing.
     */
    public boolean wentBackground = false;

    public interface Listener {
        void onAppBackToFront(Activity activity);
    }

    public static AdLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (AdLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AdLifecycleTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onAppBackground() {
        this.wentBackground = true;
    }

    @Override
    public final void onAppForeground() {
        // Only a return from the background counts; repeated foreground calls with no background
        // in between are ignored.
        if (!this.wentBackground) {
            return;
        }
        // Cleared before the listener runs, so one background gives at most one report.
        this.wentBackground = false;
        Activity activity = this.resumedActivity;
        LOG.debug("==> onAppBackToFront, activity: " + (activity != null ? activity.getClass().getSimpleName() : null));
        // With no resumed activity or no listener nothing is reported, and the background flag is
        // still consumed.
        if (activity != null && this.listener != null) {
            this.listener.onAppBackToFront(activity);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // The latest resumed activity, kept until it is replaced or destroyed.
        this.resumedActivity = activity;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Cleared only if it is still the remembered one, so a later resumed activity is kept.
        if (this.resumedActivity == activity) {
            this.resumedActivity = null;
        }
    }
}
