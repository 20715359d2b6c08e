package app.storage;

import android.content.Context;

import app.db.AppInfoDao;

/**
 * Keeps the one scan-verdict cache of the process, opened on first use with the application
 * context.
 */
public final class DbManager {
    private static volatile DbManager instance;

    public final Object dao;

    private DbManager(Context context) {
        // The application context is kept so that the cache does not hold on to an activity.
        this.dao = new AppInfoDao(context.getApplicationContext());
    }

    public static DbManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the inner check see an instance built by
        // another thread, so only one is ever made.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }
}
