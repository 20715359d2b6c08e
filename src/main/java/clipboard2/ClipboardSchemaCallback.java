/*
 * Creates the clip_content table with an autoincrement id, a required timestamp, text and an
 * isviewed flag defaulting to 0; upgrades change nothing.
 */
package clipboard2;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class ClipboardSchemaCallback extends SQLiteOpenHelperBase.Callback {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows untouched if create runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clip_content` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, text TEXT, isviewed INTEGER DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion) {

    }
}
