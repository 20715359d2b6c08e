/*
 * Reads the locked_app table and updates the disguise_lock flag of one locked package.
 */
package applock.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core2.Logger;

import database.BaseDatabaseManager;

import database.SQLiteOpenHelperBase;

import lockmodel.AppLockEntry;

public final class LockedAppDao extends BaseDatabaseManager {

    public static final Logger LOG = Logger.forClass(LockedAppDao.class);

    public LockedAppDao(Context context, SQLiteOpenHelperBase dbHelper) {
        super(context, dbHelper);
    }

    /**
     * Returns every row with all columns, unsorted; the caller owns the cursor and must close it.
     */
    public final Cursor queryLockedApps() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        return db.query(
                "locked_app",
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Matches by package_name, which is UNIQUE, so the returned row count is 1 when the package is
     * locked and 0 otherwise; no row is inserted for a package missing from the table. Example:
     * disguiseLock true stores 1.
     */
    public final int updateDisguiseLock(AppLockEntry app) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("package_name", app.packageName);
        values.put("disguise_lock", app.disguiseLock ? 1 : 0);
        String whereClause = "package_name = ?";
        String[] whereArgs = new String[]{app.packageName};
        return db.update(
                "locked_app",
                values,
                whereClause,
                whereArgs
        );
    }
}
