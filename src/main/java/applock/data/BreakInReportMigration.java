/*
 * Creates the break_in_report table on a fresh install and on upgrade from version 1.
 */
package applock.data;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class BreakInReportMigration extends SQLiteOpenHelperBase.TableHelper {

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // Databases older than version 2 lack this table; IF NOT EXISTS keeps the create harmless
        // if it already exists.
        if (oldVersion < 2) {
            onCreate(db);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        final String sql = "CREATE TABLE IF NOT EXISTS `break_in_report` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, photo_path TEXT NOT NULL UNIQUE, locking_type INTEGER NOT NULL, wrongly_attempt_code TEXT NOT NULL, is_new INTEGER DEFAULT 0,package_name TEXT NOT NULL);";
        db.execSQL(sql);
    }

}
