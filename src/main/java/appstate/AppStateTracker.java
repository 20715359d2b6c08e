package appstate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops).
 */
public final class AppStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile, so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppStateTracker instance;

    public final Lock lock = new ReentrantLock();
    public final List<Listener> listeners = new ArrayList<>();
    /**
     * Only lifecycle callbacks change this, and Android runs those on the main thread, so it is
     * not guarded by lock.
     */
    public int startedActivityCount;

    public interface Listener {
        void onStart();

        void onStop();
    }

    /**
     * Registering on the Application makes the callbacks cover every activity of the process,
     * whatever context is passed.
     */
    public AppStateTracker(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    /**
     * The context is used only by the call that creates the tracker. Later calls ignore it.
     */
    public static AppStateTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AppStateTracker.class) {
                if (instance == null) {
                    instance = new AppStateTracker(context);
                }
            }
        }
        return instance;
    }

    public boolean isForeground() {
        return startedActivityCount > 0;
    }

    public void addListener(Listener listener) {
        lock.lock();
        try {
            // Adding the same listener twice changes nothing.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * This is a snapshot taken under the lock, so listener code runs unlocked and can add
     * listeners without disturbing the loop.
     */
    private List<Listener> copyListeners() {
        lock.lock();
        try {
            return new ArrayList<>(listeners);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // Only the step from 0 to 1 signals foreground. Going from screen A to B, B starts (count
        // 2) before A stops (count 1), so no stop and start pair fires in between.
        if (startedActivityCount == 1) {
            for (Listener listener : copyListeners()) {
                listener.onStart();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no counted start, such as an activity started before this tracker
        // registered, would drive the count below zero, so it is ignored.
        if (startedActivityCount > 0) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                for (Listener listener : copyListeners()) {
                    listener.onStop();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
