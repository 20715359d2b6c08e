/*
 * Keeps one process-wide AppManager, created lazily from the first MainApplication passed to
 * getInstance. It holds the application context and a ClipboardMonitor in the field named
 * batteryManager. Double-checked locking lets only one thread construct it, and the arguments of
 * later calls are ignored.
 */
package app;

import android.annotation.SuppressLint;
import android.content.Context;

import fancy.battery.MainApplication;

import clipboard.ClipboardMonitor;

public final class AppManager {
    @SuppressLint("StaticFieldLeak")
    public static AppManager instance;
    public final ClipboardMonitor batteryManager;
    public final Context context;

    public AppManager(MainApplication application) {
        this.context = application.getApplicationContext();
        this.batteryManager = ClipboardMonitor.getInstance(application);
    }

    public static AppManager getInstance(MainApplication application) {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager(application);
                }
            }
        }
        return instance;
    }
}
