/*
 * Creates the non_desktop_mode table of host names; upgrade does so for any version below 3, the
 * version ObleBexDatabase opens with, and IF NOT EXISTS makes repeats harmless.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class NonDesktopModeMigration extends SQLiteOpenHelperBase.Migration {

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 3) {
            create(db);
        }
    }

    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS non_desktop_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT NOT NULL );");
    }
}
