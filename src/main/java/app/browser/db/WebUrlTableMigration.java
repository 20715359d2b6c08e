/*
 * Creates the web_url table that BookmarkDao reads, with url and both time columns required;
 * upgrade does nothing for any version, so the table comes only from create.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class WebUrlTableMigration extends SQLiteOpenHelperBase.Migration {

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        // no upgrade steps for this table
    }

    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS web_url (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT, last_visit_time_utc INTEGER NOT NULL, create_time_utc INTEGER NOT NULL);");
    }
}
