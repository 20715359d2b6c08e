/*
 * Database helper that registers ScanDatabaseCallback, so the base class can create the
 * scan_result table for the given name and version.
 */
package scan.db;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class ScanDbHelper extends SQLiteOpenHelperBase {
    public static ScanDbHelper instance;

    @Override
    public final void registerCallbacks() {
        this.addCallback(new ScanDatabaseCallback());
    }

    public ScanDbHelper(Context context, String dbName, int version) {
        super(context, dbName, version);
    }
}
