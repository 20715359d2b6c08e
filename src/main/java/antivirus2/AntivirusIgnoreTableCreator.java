/*
 * Creates the antivirus_ignore_app table, holding one timestamped row per package name; upgrades
 * leave the table unchanged.
 */
package antivirus2;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class AntivirusIgnoreTableCreator extends SQLiteOpenHelperBase.TableCreator {

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // UNIQUE on package_name rejects duplicate package names at the SQL level, and IF NOT
        // EXISTS lets this run again without error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_ignore_app` (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER NOT NULL, package_name TEXT NOT NULL UNIQUE);");
    }
}
