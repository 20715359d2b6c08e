/*
 * SQLite helper for the recycle bin whose only registered table is the photo table, created and
 * upgraded by RecycleBinMigration.
 */
package app.recyclebin;

import android.content.Context;

import database.SQLiteOpenHelperBase;

public final class RecycleBinDatabase extends SQLiteOpenHelperBase {
    public static volatile RecycleBinDatabase instance;

    public RecycleBinDatabase(Context context, String str, int i) {
        super(context, str, i);
    }

    @Override
    public final void registerTables() {
        addTable(new RecycleBinMigration());
    }
}
