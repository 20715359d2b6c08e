/*
 * Defines the SQLite file lorlebex_sdk.db at schema version 5, with an app-info table keyed by a
 * unique md5 and a stats table keyed by a unique field name. A fresh install builds both tables in
 * their final form. An upgrade adds the missing app-info columns version by version, then creates
 * any table that is still absent.
 */
package app.lorlebex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class LorlebexDatabaseHelper extends SQLiteOpenHelper {

	public LorlebexDatabaseHelper(Context context) {
		// Raising this version number makes the framework call onUpgrade, which then needs a
		// matching old_ver block for each new column.
		super(context, "lorlebex_sdk.db", null, 5);
	}

	/**
	 * 创建SQLite Database 表了
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate only runs when the database file has no schema yet, so this drop just clears
		// any leftover table before the full create.
		db.execSQL("DROP TABLE IF EXISTS table_appinfo;");
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS table_appinfo (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"md5 CHAR(50) UNIQUE, " + "package_name CHAR(100), " + "apk_path TEXT, " + "cert_sha1 TEXT, " +
						"apk_size INT, " + "risk_score INT, " + "risk_category TEXT, " + "virus_name CHAR(200), " +
						"upload INT, " + "deep_scan INT, " + "version_code INT," + "version_name TEXT," +
						"summary_zh CHAR(400), " + "summary_en CHAR(400), " + "category_zh CHAR(100), " +
						"category_en CHAR(100), " + "deep_scan_finished INT," + "source TEXT," + "vect TEXT)");
		// Because stat_field is UNIQUE, each named statistic has exactly one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS table_extra_info_stat (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "stat_field CHAR(50) UNIQUE, " +
				"stat_value TEXT )");
	}

	/**
	 * 版本不一样时， 数据库升级
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int old_ver, int new_ver) {
		Log.e("TL", "old: " + old_ver + ", new: " + new_ver);
		// The blocks are cumulative and not exclusive. For example, an upgrade from version 2
		// skips this block and runs the blocks below it, adding upload through deep_scan_finished,
		// then source, then vect.
		if (old_ver < 2) {
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN cert_sha1 TEXT");
		}

		if (old_ver < 3) {
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN upload INT");
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan INT");
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_code INT");
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN version_name TEXT");
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN deep_scan_finished INT");
		}

		if (old_ver < 4) {
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN source TEXT");
		}

		if (old_ver < 5) {
			db.execSQL("ALTER TABLE table_appinfo ADD COLUMN vect TEXT");
		}

		// make sure both tables exist after the upgrade
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS table_appinfo (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
						"md5 CHAR(50) UNIQUE, " + "package_name CHAR(100), " + "apk_path TEXT, " + "cert_sha1 TEXT, " +
						"apk_size INT, " + "risk_score INT, " + "risk_category TEXT, " + "virus_name CHAR(200), " +
						"upload INT, " + "deep_scan INT, " + "version_code INT," + "version_name TEXT," +
						"summary_zh CHAR(400), " + "summary_en CHAR(400), " + "category_zh CHAR(100), " +
						"category_en CHAR(100), " + "deep_scan_finished INT," + "source TEXT," + "vect TEXT)");
		// A database whose stats table was never created gets it here, because every path through
		// onUpgrade reaches this line.
		db.execSQL("CREATE TABLE IF NOT EXISTS table_extra_info_stat (" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, " + "stat_field CHAR(50) UNIQUE, " +
				"stat_value TEXT )");
	}
}
