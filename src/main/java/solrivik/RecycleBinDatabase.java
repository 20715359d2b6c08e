/*
 * SQLite helper for the recycle bin database, opened at a given path and version, whose table
 * creation and upgrades come from the registered RecycleBinSchema.
 */
package solrivik;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class RecycleBinDatabase extends SQLiteOpenHelperBase {
    public static volatile RecycleBinDatabase instance;

    public RecycleBinDatabase(Context context, String dbPath, int version) {
        super(context, dbPath, version);
    }

    @Override
    public void registerMigrations() {
        addCallback(new RecycleBinSchema());
    }
}
