/*
 * Process-wide foreground and background relay: the singleton registers itself with
 * ProcessLifecycleOwner on construction and fans each process-level onResume or onPause out to
 * every AppStateListener in its list, which AdMediationManager fills. isAppInForeground instead
 * queries the process importance directly.
 */
package ads3;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core2.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdsAppStateController implements DefaultLifecycleObserver {
    public static final Logger logger = new Logger("AdsAppStateController");

    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;
    /**
     * Raw list whose entries are cast to AppStateListener during dispatch, so adding any other
     * type fails with ClassCastException at the next lifecycle event.
     */
    public final ArrayList listeners;

    public AdsAppStateController() {
        listeners = new ArrayList();
        // LifecycleRegistry requires addObserver on the main thread, so the first getInstance call
        // must come from it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the passed object for the calling process.
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int importance = runningAppProcessInfo.importance;
        // Foreground or visible process
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || importance == 200;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        logger.debug("==> onResume");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((AppStateListener) it.next()).onAppForeground();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        logger.debug("==> onPause");
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((AppStateListener) it.next()).onAppBackground();
        }
    }

    public interface AppStateListener {
        void onAppBackground();

        void onAppForeground();
    }
}
