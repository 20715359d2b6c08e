/*
 * Creates the antivirus_pattern table both on a fresh database and on an upgrade below version 2,
 * so both paths end with the same table.
 */
package antivirus2;

import android.database.sqlite.SQLiteDatabase;

import database.SQLiteOpenHelperBase;

public final class AntivirusPatternTableCreator extends SQLiteOpenHelperBase.TableCreator {

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {
        // For example, version 1 runs the CREATE and version 2 skips it; IF NOT EXISTS keeps a
        // repeat run from failing.
        if (version < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `antivirus_pattern` (_id INTEGER PRIMARY KEY AUTOINCREMENT, upgrade_time INTEGER NOT NULL, pattern TEXT NOT NULL);");
    }
}
