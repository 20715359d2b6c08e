/*
 * Holds state for tracking whether an activity is active: a static instance slot, a list for
 * ActiveStateListener callbacks, a Handler and an active flag that starts false.
 */
package app.ui2;

import android.os.Handler;

import app.core2.Logger;

import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.g_2;

import java.util.ArrayList;

public final class ActiveActivityManager {
    public static final Logger logger = new Logger("ActiveActivityManager");
    public static ActiveActivityManager instance = null;
    public final ArrayList listeners;
    public final Handler handler;
    public g_2 adapter;
    public boolean active;

    public interface ActiveStateListener {
        void onActivated();
        void onDeactivated();
    }

    public ActiveActivityManager() {
        this.active = false;
        this.listeners = new ArrayList();
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        this.handler = new Handler();
    }

}
