/*
 * Declares the SQLite file LargeAppDatabase.db, which holds one table keyed by a unique APK path
 * and has schema version 2.
 */
package app.lorlebex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LargeAppDatabaseHelper extends SQLiteOpenHelper {

	public LargeAppDatabaseHelper(Context context) {
		super(context, "LargeAppDatabase.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String version =
				"CREATE TABLE IF NOT EXISTS simplifiedapp ( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"apk_path TEXT UNIQUE, " + "last_updated TEXT, " + "pkginfo TEXT)";
		db.execSQL(version);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
		// The upgrade keeps existing rows and only creates the table if it is missing; each step
		// to version 2 or higher passes this check.
		if (newv > 1) {
			String version =
					"CREATE TABLE IF NOT EXISTS simplifiedapp ( " + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
							"apk_path TEXT UNIQUE, " + "last_updated TEXT, " + "pkginfo TEXT)";

			db.execSQL(version);
		}
	}
}
