/*
 * Lazily creates one process-wide manager that wraps the shared NetworkSpeedMonitor, which is
 * itself created on first need with the same double-checked locking. Observers are removed through
 * unregisterListener, which detaches the monitor's app state listener once the last observer is
 * gone.
 */
package app.monitor;

import android.annotation.SuppressLint;
import android.content.Context;

import app.traffic.NetworkSpeedMonitor;
import app.traffic.TrafficObserver;
import appstate.AppStateTracker;

import java.util.concurrent.locks.Lock;

public final class MonitorManager {
    @SuppressLint("StaticFieldLeak")
    public static MonitorManager instance;

    public final NetworkSpeedMonitor monitor;

    /**
     * The context given on the first call is the one both singletons keep; contexts passed to
     * later getInstance calls are ignored.
     */
    public MonitorManager(Context context) {
        if (NetworkSpeedMonitor.instance == null) {
            synchronized (NetworkSpeedMonitor.class) {
                if (NetworkSpeedMonitor.instance == null) {
                    NetworkSpeedMonitor.instance = new NetworkSpeedMonitor(context);
                }
            }
        }
        monitor = NetworkSpeedMonitor.instance;
    }

    public static MonitorManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager(context);
                }
            }
        }
        return instance;
    }

    public final void unregisterListener(TrafficObserver observer) {
        NetworkSpeedMonitor monitor = this.monitor;
        monitor.observers.remove(observer);
        // With no observers left, the monitor's listener is removed from the AppStateTracker while
        // holding that tracker's lock.
        if (monitor.observers.isEmpty()) {
            AppStateTracker sampler = AppStateTracker.getInstance(monitor.context);
            AppStateTracker.Listener listener = monitor.listener;
            Lock lock = sampler.lock;
            lock.lock();
            try {
                sampler.listeners.remove(listener);
            } finally {
                lock.unlock();
            }
        }
        NetworkSpeedMonitor.LOG.debug("==> stopMonitorIfNeeded");
        // Clears the last sample time once no observer remains; while observers are left, it is
        // kept.
        if (monitor.observers.isEmpty()) {
            monitor.lastSampleTime = 0L;
        }
    }
}
