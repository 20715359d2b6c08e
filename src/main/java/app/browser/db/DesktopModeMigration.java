/*
 * Creates the desktop_mode table of host names, both on create and when upgrading from any version
 * below 2; IF NOT EXISTS makes repeat runs harmless.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class DesktopModeMigration extends SQLiteOpenHelperBase.Migration {

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 2) {
            create(db);
        }
    }

    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS desktop_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT, host TEXT NOT NULL );");
    }
}
