/*
 * Creates the locked_app table with its package_name index, and adds disguise_lock to tables from
 * version 1.
 */
package applock.data;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class LockedAppMigration extends SQLiteOpenHelperBase.TableHelper {

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Only version-1 tables lack disguise_lock, since fresh tables are created with it; SQLite
        // rejects adding a column that already exists, so the check on oldVersion must hold.
        if (oldVersion < 2) {
            String SQL = "ALTER TABLE locked_app ADD COLUMN disguise_lock INTEGER DEFAULT 0";
            db.execSQL(SQL);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        final String createTableStatement = "CREATE TABLE IF NOT EXISTS `locked_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, disguise_lock INTEGER DEFAULT 0, package_name TEXT NOT NULL UNIQUE )";
        db.execSQL(createTableStatement);

        final String createIndexStatement =
                "CREATE INDEX IF NOT EXISTS lockedAppsPackageNameIndex ON locked_app (package_name);";
        db.execSQL(createIndexStatement);
    }
}
