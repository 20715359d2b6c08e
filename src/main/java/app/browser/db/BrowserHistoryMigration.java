/*
 * Owns the browser_history table, which has a unique url. Upgrading from any version below 2
 * rebuilds the table, copies its four columns across and drops the old copy.
 */
package app.browser.db;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class BrowserHistoryMigration extends SQLiteOpenHelperBase.Migration {

    @Override
    public final void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 2) {
            // The rename frees the name, so create makes a new table instead of skipping on IF NOT
            // EXISTS. The copy aborts if legacy rows repeat a url or lack a visit time.
            db.execSQL("ALTER TABLE browser_history RENAME TO legacy_browser_history");
            create(db);
            db.execSQL("INSERT INTO browser_history SELECT _id, url, title, last_visit_time_utc FROM legacy_browser_history;");
            db.execSQL("DROP TABLE legacy_browser_history;");
        }

    }

    @Override
    public final void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS browser_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, title TEXT, last_visit_time_utc INTEGER NOT NULL);");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS browserHistoryUrlIdIndex ON browser_history (url);");
    }
}
