/*
 * Defines the screenshot_recycle_bin table: create builds it in its current shape, and upgrade
 * brings older databases up to that shape.
 */
package solrivik;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class RecycleBinSchema extends SQLiteOpenHelperBase.Migration {
    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `screenshot_recycle_bin` (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "source_path TEXT NOT NULL UNIQUE, " +
                "uuid TEXT NOT NULL UNIQUE, " +
                "deleted_time INTEGER NOT NULL, " +
                "width SMALLINT NOT NULL, " +
                "height SMALLINT NOT NULL, " +
                "size INTEGER NOT NULL, " +
                "date_taken INTEGER NOT NULL " +
                ")");
        db.execSQL("CREATE INDEX IF NOT EXISTS screenshotRecycleBinUUIDIndex ON screenshot_recycle_bin (uuid);");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion) {
        // Databases below version 2 lack width, height, size and date_taken, so they are added
        // here. For example, oldVersion 1 runs all four statements, while 2 or later runs none.
        if (oldVersion < 2) {
            // Existing rows get 0 for each added column, and these added columns carry no NOT NULL
            // constraint.
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN width SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN height SMALLINT DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN size INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE screenshot_recycle_bin ADD COLUMN date_taken INTEGER DEFAULT 0");
        }
    }
}
