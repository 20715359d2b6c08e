package app.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import database.BaseDatabaseManager;
import database.SQLiteOpenHelperBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop_mode table: hosts the user switched to the desktop site.
 */
public final class SettingsStore extends BaseDatabaseManager {

    public SettingsStore(Context context, SQLiteOpenHelperBase db) {
        super(context, db);
    }

    /** Every stored host. */
    public final List<String> queryAll() {
        return HostTables.queryHosts(dbHelper, "desktop_mode");
    }

    public final void insert(String host) {
        ContentValues values = new ContentValues();
        values.put("host", host);
        // Nothing here checks for a stored host, so duplicates depend on the table definition.
        dbHelper.getWritableDatabase().insert("desktop_mode", null, values);
    }

    public final void delete(String host) {
        // Removes every row with this host, duplicates included.
        dbHelper.getWritableDatabase().delete("desktop_mode", "host=?", new String[]{host});
    }

    /** Shared reading of the two host tables (desktop_mode, non_desktop_mode). */
    static final class HostTables {
        static List<String> queryHosts(SQLiteOpenHelperBase helper, String table) {
            ArrayList<String> hosts = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().query(table, new String[]{"host"}, null, null, null, null, null);
                // A null cursor or an empty table gives an empty list, never null.
                if (cursor != null && cursor.moveToFirst()) {
                    // The column index is looked up once, before the loop.
                    int index = cursor.getColumnIndexOrThrow("host");
                    do {
                        hosts.add(cursor.getString(index));
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed even when the query or a read throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return hosts;
        }
    }
}
