/*
 * Provides one shared SQLite helper for the app-lock database, file applock.db at version 2, and
 * registers the locked-app and break-in-report table helpers when the database is created.
 */
package applock.data;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class AppLockDatabase extends SQLiteOpenHelperBase {

    public static AppLockDatabase instance;

    /**
     * Double-checked locking: the class lock is taken only while instance is still null, so
     * concurrent first calls build a single helper.
     */
    public static AppLockDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockDatabase.class) {
                if (instance == null) {
                    instance = new AppLockDatabase(
                            context,
                            "applock.db",
                            2
                    );
                }
            }
        }
        return instance;
    }

    public AppLockDatabase(Context context, String databaseName, int dbVersion) {
        super(context, databaseName, dbVersion);
    }

    @Override
    public final void onCreate() {
        addTable(new LockedAppMigration());
        addTable(new BreakInReportMigration());
    }
}
