/*
 * Writes break-in reports, one row per BreakInReport, into the break_in_report table through the
 * helper given at construction.
 */
package applock.data;

import android.content.ContentValues;
import android.content.Context;

import app.core2.Logger;

import database.BaseDatabaseManager;

import database.SQLiteOpenHelperBase;

public final class BreakInReportDao extends BaseDatabaseManager {

    public static final class BreakInReport {
        public long timestamp;
        public String photoPath;
        public int lockingType;
        public String wrongAttemptCode;
        public String packageName;
    }

    public static final Logger LOG = new Logger(BreakInReportDao.class.getSimpleName());
    public SQLiteOpenHelperBase dbHelper;

    public BreakInReportDao(Context context, SQLiteOpenHelperBase dbHelper) {
        super(context, dbHelper);
        this.dbHelper = dbHelper;
    }

    /**
     * Inserts through the dbHelper field, which holds the helper passed to the constructor.
     */
    public final void insert2(BreakInReport report) {
        ContentValues values = new ContentValues();
        values.put("timestamp", report.timestamp);
        values.put("photo_path", report.photoPath);
        values.put("locking_type", report.lockingType);
        values.put("wrongly_attempt_code", report.wrongAttemptCode);
        // Each new row is flagged as new with 1, overriding the column default of 0.
        values.put("is_new", 1);
        values.put("package_name", report.packageName);
        // photo_path is UNIQUE, and photo_path, wrongly_attempt_code and package_name are NOT
        // NULL, so a repeated photo path or a null in those fields makes SQLiteDatabase.insert
        // return -1, which is discarded here.
        dbHelper.getWritableDatabase().insert(
                "break_in_report",
                null,
                values
        );
    }
}
