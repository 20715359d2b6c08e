package app.lorlebex.db;

import android.database.sqlite.SQLiteDatabase;

public final class AppStore {

	public SQLiteDatabase database;
	public LargeAppDatabaseHelper helper;

	/**
	 * Installs a trigger that keeps no more than 1000 rows in the simplifiedapp table, deleting the oldest ones.
	 *
	 */
	public void installRowLimitTrigger() {
		// Row cap: after an insert that brings the count to 1001, the lowest 1 _id is deleted,
		// leaving 1000.
		long db_size = 1000L;

		// Dropped first because CREATE ... if not exists would keep an older trigger body.
		database.execSQL("DROP TRIGGER if exists delete_app_info");

		String query = String.format("CREATE TRIGGER if not exists delete_app_info " + "AFTER INSERT ON " +
				"simplifiedapp " + "WHEN (select count(*) from simplifiedapp) > %1$s " + "BEGIN " +
				"DELETE FROM simplifiedapp " + "WHERE simplifiedapp._id IN  " + "(SELECT simplifiedapp._id " +
				"FROM simplifiedapp ORDER BY simplifiedapp._id limit (select count(*) -%1$s from simplifiedapp )); " +
				"END", String.valueOf(db_size));
		database.execSQL(query);
	}

}
