/*
 * Runs one of two actions chosen by the type code fixed at construction. Type 0 ends the cleaning
 * state that ActivityTransitionListener set on its activity and, unless the activity is finishing,
 * shows an interstitial ad before continuing through me_2. Any other type starts the toolbar's
 * foreground service, but only while the toolbar setting is enabled.
 */
package app.telsara.ui;

import android.content.Context;
import android.content.Intent;

import app.servicestarter.ForegroundServiceStarter;

import com.applovin.impl.me_2;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import toolbar.ToolbarServiceStarter;
import toolbar.ToolbarSettings;

/**
 * Runnable class wrapper for different actions.
 *
 */
public final class DispatchRunnable implements Runnable {

    /*
    0 ActivityTransitionListener
    other ToolbarServiceStarter
     */
    public final int type;
    /**
     * Type 0 needs an ActivityTransitionListener and any other type a ToolbarServiceStarter; run
     * casts without checking, so a mismatch throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type){
            case 0:{
                final ActivityTransitionListener listener = (ActivityTransitionListener) target;
                final TelsaRaMainActivity activity = listener.activity;
                // Cleared before the finishing check, so the flag is reset even when the activity
                // is closing.
                activity.isCleaning = false;
                if (!activity.isFinishing()) {
                    activity.showInterstitialAdThen(new me_2(listener));
                }
                break;
            }
            default:{
                final ToolbarServiceStarter starter = (ToolbarServiceStarter) target;
                final Class serviceClass = starter.serviceClass;
                final Context appContext = starter.appContext;
                // Start the service if the toolbar is enabled.
                if (ToolbarSettings.isToolbarEnabled(appContext)) {
                    // Start the service with ForegroundServiceStarter via the particular service class.
                    ForegroundServiceStarter.getInstance(appContext).startService(new Intent(appContext, serviceClass), true, false, new me_2(starter));
                }
                break;
            }
        }
    }
}
