/*
 * Defines the photo_recycle_bin table: fresh databases get all eight columns at once, while
 * upgrades from versions below 2 add the four newer ones.
 */
package app.recyclebin;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class RecycleBinMigration extends SQLiteOpenHelperBase.TableHelper {
    @Override
    public final void onUpgradeTable(SQLiteDatabase sQLiteDatabase, int i) {
        // Defaults of 0 fill existing rows; these added columns stay nullable, unlike the NOT NULL
        // columns that onCreateTable declares.
        if (i < 2) {
            sQLiteDatabase.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN width SMALLINT DEFAULT 0");
            sQLiteDatabase.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN height SMALLINT DEFAULT 0");
            sQLiteDatabase.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN size INTEGER DEFAULT 0");
            sQLiteDatabase.execSQL("ALTER TABLE photo_recycle_bin ADD COLUMN date_taken INTEGER DEFAULT 0");
        }
    }

    @Override
    public final void onCreateTable(SQLiteDatabase sQLiteDatabase) {
        // IF NOT EXISTS makes repeating this call harmless.
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `photo_recycle_bin` (_id INTEGER PRIMARY KEY AUTOINCREMENT, source_path TEXT NOT NULL UNIQUE, uuid TEXT NOT NULL UNIQUE, deleted_time INTEGER NOT NULL, width SMALLINT NOT NULL, height SMALLINT NOT NULL, size INTEGER NOT NULL, date_taken INTEGER NOT NULL )");
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS photoRecycleBinUUIDIndex ON photo_recycle_bin (uuid);");
    }
}
