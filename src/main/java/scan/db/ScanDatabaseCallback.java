/*
 * Creates the scan_result table and its two indexes when the database is first created; an upgrade
 * changes nothing.
 */
package scan.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase.BaseDatabaseCallback;

public final class ScanDatabaseCallback extends BaseDatabaseCallback {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // md5 is UNIQUE, so a second row with the same non-null hash is rejected, while SQLite
        // allows many rows with a NULL md5; scan_score defaults to -100.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scan_result` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL, md5 TEXT DEFAULT NULL UNIQUE, virus_name TEXT DEFAULT NULL, version_code INTEGER DEFAULT 0, scan_score INTEGER DEFAULT -100)");
        db.execSQL("CREATE INDEX IF NOT EXISTS scanResultPackageNameIndex ON scan_result (package_name);");
        db.execSQL("CREATE INDEX IF NOT EXISTS scanResultMD5Index ON scan_result (md5);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
    }
}
