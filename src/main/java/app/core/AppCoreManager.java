/*
 * Creates the application's TelsaRaManager once and returns the same wrapper on every later
 * request.
 */
package app.core;

import android.annotation.SuppressLint;

import telsara.TelsaRaManager;

import fancy.battery.MainApplication;

/**
 * Lazily created process-wide holder of the TelsaRaManager.
 */
public final class AppCoreManager {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppCoreManager sInstance;

    public final TelsaRaManager manager;

    public AppCoreManager(MainApplication application) {
        manager = TelsaRaManager.getInstance(application);
    }

    public static AppCoreManager getInstance(MainApplication context) {
        // Double-checked locking: the volatile field lets this unsynchronized first read see only
        // a fully built instance; once one exists, later calls ignore their argument.
        if (sInstance == null) {
            synchronized (AppCoreManager.class) {
                if (sInstance == null) {
                    sInstance = new AppCoreManager(context);
                }
            }
        }
        return sInstance;
    }
}
