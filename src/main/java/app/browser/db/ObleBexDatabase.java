/*
 * Holds one shared helper for the secure_browser.db file at schema version 3 and registers the
 * five table migrations in the order listed.
 */
package app.browser.db;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class ObleBexDatabase extends SQLiteOpenHelperBase {

    public static volatile ObleBexDatabase instance;

    /**
     * Uses double-checked locking. The volatile field lets the unlocked first check see a fully
     * built instance, and the lock stops two threads from each creating one. Only the first
     * caller's context is used.
     */
    public static ObleBexDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (ObleBexDatabase.class) {
                if (instance == null) {
                    instance = new ObleBexDatabase(context , "secure_browser.db", 3);
                }
            }
        }

        return instance;
    }

    public ObleBexDatabase(Context context, String databaseFileName, int version) {
        super(context, databaseFileName, version);
    }

    @Override
    public final void registerMigrations() {
        addCallback(new WebUrlTableMigration());
        addCallback(new BrowserHistoryMigration());
        addCallback(new TabTableMigration());
        addCallback(new DesktopModeMigration());
        addCallback(new NonDesktopModeMigration());
    }
}
