package app.browser.db;

import android.content.ContentValues;
import android.content.Context;

import database.BaseDatabaseManager;
import database.SQLiteOpenHelperBase;

import java.util.List;

/**
 * The non_desktop_mode table: hosts the user switched back to the mobile site while desktop mode
 * is the default.
 */
public final class UrlStore extends BaseDatabaseManager {

    public UrlStore(Context context, SQLiteOpenHelperBase db) {
        super(context, db);
    }

    /** Every stored host. */
    public final List<String> queryAll() {
        // Read through the same helper as desktop_mode, so both tables return hosts the same way.
        return SettingsStore.HostTables.queryHosts(dbHelper, "non_desktop_mode");
    }

    public final void insert(String host) {
        ContentValues values = new ContentValues();
        values.put("host", host);
        dbHelper.getWritableDatabase().insert("non_desktop_mode", null, values);
    }

    public final void delete(String host) {
        // Removes every row with this host, duplicates included.
        dbHelper.getWritableDatabase().delete("non_desktop_mode", "host=?", new String[]{host});
    }
}
