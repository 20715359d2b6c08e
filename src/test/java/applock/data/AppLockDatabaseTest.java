package applock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lockmodel.AppLockEntry;

/**
 * The app lock database: a version 1 database (locked apps only) is upgraded in place, keeping
 * its locked apps, gaining the disguise flag and the break-in report table.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockDatabaseTest {

    @After
    public void tearDown() {
        AppLockDatabase.instance = null;
    }

    @Test
    public void versionOneDatabaseIsUpgradedKeepingLockedApps() {
        Context context = RuntimeEnvironment.getApplication();
        // Built by hand with version 1, so opening it through the helper runs the upgrade rather
        // than a fresh create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("applock.db"), null);
        old.execSQL("CREATE TABLE `locked_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE )");
        old.execSQL("INSERT INTO locked_app (package_name) VALUES ('com.example.chat')");
        old.execSQL("INSERT INTO locked_app (package_name) VALUES ('com.example.bank')");
        old.setVersion(1);
        old.close();

        AppLockDatabase database = AppLockDatabase.getInstance(context);
        LockedAppDao dao = new LockedAppDao(context, database);
        AppLockEntry chat = new AppLockEntry("com.example.chat");
        chat.disguiseLock = true;
        // Returns the number of rows updated: 1 for an app that is already locked.
        assertEquals(1, dao.updateDisguiseLock(chat));
        // An app that is not locked is not added by a disguise change.
        assertEquals(0, dao.updateDisguiseLock(new AppLockEntry("com.example.other")));

        Cursor cursor = dao.queryLockedApps();
        try {
            // Both version 1 rows survive the upgrade.
            assertEquals(2, cursor.getCount());
            int disguised = 0;
            while (cursor.moveToNext()) {
                disguised += cursor.getInt(cursor.getColumnIndexOrThrow("disguise_lock"));
            }
            // Only chat is disguised; bank's row, kept from version 1, reads 0.
            assertEquals(1, disguised);
        } finally {
            cursor.close();
        }

        BreakInReportDao reports = new BreakInReportDao(context, database);
        reports.dbHelper = database;
        BreakInReportDao.BreakInReport report = new BreakInReportDao.BreakInReport();
        report.timestamp = 1000L;
        report.photoPath = "/tmp/PS_1";
        report.lockingType = 1;
        report.wrongAttemptCode = "";
        report.packageName = "com.example.bank";
        reports.insert2(report);
        // Read straight from the table: the upgrade created break_in_report, and a new report is
        // stored with is_new 1.
        Cursor rows = database.getReadableDatabase().query("break_in_report", null, null, null, null, null, null);
        try {
            assertTrue(rows.moveToFirst());
            assertEquals(1, rows.getInt(rows.getColumnIndexOrThrow("is_new")));
        } finally {
            rows.close();
        }
    }
}
