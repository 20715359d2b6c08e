/*
 * Schema callback that creates the game_boost_app table on first open and changes nothing on
 * upgrade.
 */
package app.seldalor;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public class ZalmeNiaSchemaCallback extends SQLiteOpenHelperBase.SchemaCallback
{
    public ZalmeNiaSchemaCallback()
    {
    }

    @Override
    public void onCreate( SQLiteDatabase database )
    {
        // IF NOT EXISTS makes a repeated run harmless. Rows hold an auto-increment id, a
        // timestamp, package and activity names, and an is_new flag.
        String sqlStmt = "CREATE TABLE IF NOT EXISTS `game_boost_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, package_name TEXT NOT NULL, activity_name TEXT NOT NULL,is_new INTEGER NOT NULL)";
        database.execSQL( sqlStmt );
    }

    @Override
    public void onUpgrade( SQLiteDatabase database, int oldVersion )
    {
    }
}
