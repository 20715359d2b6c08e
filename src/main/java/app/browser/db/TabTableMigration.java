/*
 * Creates the tab table of title, url and opener tab id; upgrade does so for any version below 2,
 * and IF NOT EXISTS makes repeat runs harmless.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class TabTableMigration extends SQLiteOpenHelperBase.Migration {
    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 2) {
            create(db);
        }
    }

    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS tab (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT, opener_tab_id INTEGER);");
    }
}
