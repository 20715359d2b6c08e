/*
 * Single shared open helper for clipboard_manager.db at version 1, whose schema step registers the
 * callback that creates the clip table.
 */
package clipboard2;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class ClipboardDatabase extends SQLiteOpenHelperBase {

    public static ClipboardDatabase instance;

    public ClipboardDatabase(Context context, String name, int version) {
        super(context, name, version);
    }

    // Lazily creates the shared helper for the clipboard database
    public static ClipboardDatabase getInstance(Context context) {
        // The outer null test skips locking once set, and the inner one stops two threads that
        // both saw null from each creating a helper. Later calls ignore their context.
        if (instance == null) {
            synchronized (ClipboardDatabase.class) {
                if (instance == null) {
                    instance = new ClipboardDatabase(context, "clipboard_manager.db", 1);
                }
            }
        }
        return instance;
    }

    @Override
    public final void createSchema() {
        register(new ClipboardSchemaCallback());
    }
}
