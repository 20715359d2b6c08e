package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.wifi.WifiScanInfo;
import app.wifi.security.WifiSecurityDao;
import app.wifi.security.WifiSecurityDatabase;
import applock.data.AppLockDatabase;

/** The app's SQLite helpers create their tables through their callbacks, and the DAOs store and read rows. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void daoStoresRowsAndReadsBackTheWhiteList() {
        WifiSecurityDatabase db = new WifiSecurityDatabase(context, "wifi_security.db", 1);
        WifiSecurityDao dao = new WifiSecurityDao(context, db);

        // Stored with its quotes; the lookups and the white list below see "Home" without them.
        dao.insert(new WifiScanInfo(true, "\"Home\"", 1000L, false, null));
        dao.insert(new WifiScanInfo(false, "Cafe", 2000L, true, "open network"));
        dao.insert(new WifiScanInfo(true, "Office", 3000L, false, null));

        assertTrue(dao.isSsidStored("Home"));
        assertTrue(dao.isSsidStored("Cafe"));
        assertFalse(dao.isSsidStored("Airport"));
        // The white list holds only networks stored with true, newest time first: Office at 3000
        // before Home at 1000.
        ArrayList<?> whiteList = dao.getWhiteList();
        assertEquals(2, whiteList.size());
        assertEquals("Office", ((WifiScanInfo) whiteList.get(0)).ssid);
        assertEquals("Home", ((WifiScanInfo) whiteList.get(1)).ssid);

        dao.update(new WifiScanInfo(true, "Cafe", 4000L, true, "open network"));
        // Updated to true at 4000, Cafe is now the newest white-listed network.
        assertEquals("Cafe", ((WifiScanInfo) dao.getWhiteList().get(0)).ssid);
        // The SSID is unique: a second insert of a stored network adds no row.
        dao.insert(new WifiScanInfo(false, "Home", 5000L, false, null));
        // Three rows: Home, Cafe and Office, with no second Home.
        assertEquals(3, count(db.getReadableDatabase(), "wifi_security_scan"));
        db.close();
    }

    @Test
    public void upgradeCreatesTheTablesAddedInTheNewVersion() {
        // Version 1 of the app lock database had only the locked apps table.
        SQLiteDatabase v1 = context.openOrCreateDatabase("applock_upgrade.db", Context.MODE_PRIVATE, null);
        // The table is created by hand the way version 1 had it, so the helper finds an old file.
        v1.execSQL("CREATE TABLE IF NOT EXISTS `locked_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT NOT NULL UNIQUE)");
        v1.execSQL("INSERT INTO locked_app (package_name) VALUES ('com.example.chat')");
        // Version 1 on disk against a helper built with version 2 makes the helper run its
        // upgrade.
        v1.setVersion(1);
        v1.close();

        AppLockDatabase upgraded = new AppLockDatabase(context, "applock_upgrade.db", 2);
        SQLiteDatabase db = upgraded.getWritableDatabase();

        assertEquals(2, db.getVersion());
        assertTrue(tableExists(db, "break_in_report"));
        assertEquals(0, count(db, "break_in_report"));
        // The locked apps table keeps its rows and gains the disguise column, 0 for old rows.
        try (Cursor c = db.rawQuery("SELECT package_name, disguise_lock FROM locked_app", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("com.example.chat", c.getString(0));
            // Rows that existed before the upgrade read 0 in the new column.
            assertEquals(0, c.getInt(1));
        }
        upgraded.close();
    }

    @Test
    public void freshDatabaseGetsEveryRegisteredTable() {
        // A new file name sends the helper through its create path instead of the upgrade.
        AppLockDatabase helper = new AppLockDatabase(context, "applock_fresh.db", 2);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertTrue(tableExists(db, "break_in_report"));
        assertTrue(tableExists(db, "locked_app"));
        helper.close();
    }

    private static boolean tableExists(SQLiteDatabase db, String table) {
        // The table name is bound as a parameter here because it is a value in sqlite_master, not
        // an identifier.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private static int count(SQLiteDatabase db, String table) {
        // A table name cannot be a bound parameter, so it is joined into the query text.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always returns exactly one row, even for an empty table.
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
