package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.lorlebex.db.LorlebexDatabaseHelper;

import com.lorlebex.sdk.data.PkgInfo;
import com.lorlebex.sdk.data.ThreatInfo;

/**
 * The engine's cache of scan verdicts, table_appinfo in lorlebex_sdk.db, keyed by APK MD5.
 */
public final class AppInfoDao {
    public final SQLiteDatabase database;

    public AppInfoDao(Context context) {
        // The database is opened writable once, for the life of the DAO. The application context
        // keeps an activity from being held.
        this.database = new LorlebexDatabaseHelper(context.getApplicationContext()).getWritableDatabase();
    }

    /**
     * The cached verdict for the package's APK MD5, or null when none is cached.
     */
    public final ThreatInfo queryAppInfo(PkgInfo pkgInfo) {
        // Without an MD5 there is nothing to look up.
        if (pkgInfo.md5 == null) {
            return null;
        }
        Cursor cursor = database.query("table_appinfo", null, "md5=?", new String[]{pkgInfo.md5}, null, null, null);
        try {
            // Only the first matching row is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ThreatInfo info = new ThreatInfo(cursor.getString(cursor.getColumnIndex("package_name")), pkgInfo.md5);
            info.filePath = cursor.getString(cursor.getColumnIndex("apk_path"));
            info.size = cursor.getLong(cursor.getColumnIndex("apk_size"));
            info.score = cursor.getInt(cursor.getColumnIndex("risk_score"));
            info.virusName = cursor.getString(cursor.getColumnIndex("virus_name"));
            String category = cursor.getString(cursor.getColumnIndex("category_en"));
            String summary = cursor.getString(cursor.getColumnIndex("summary_en"));
            // categories stays unset when both columns are null. Otherwise it is {category,
            // summary}, and either may be null, as saveAppInfo writes it.
            if (category != null || summary != null) {
                info.categories = new String[]{category, summary};
            }
            return info;
        } finally {
            cursor.close();
        }
    }

    /**
     * Caches a verdict, replacing an earlier one for the same MD5.
     */
    public final void saveAppInfo(ThreatInfo info) {
        ContentValues values = new ContentValues();
        values.put("md5", info.md5);
        values.put("package_name", info.packageName);
        values.put("apk_path", info.filePath);
        values.put("apk_size", info.size);
        values.put("risk_score", info.score);
        values.put("virus_name", info.virusName);
        // Only the first two entries are stored. A one-element array leaves summary_en out of the
        // row.
        if (info.categories != null && info.categories.length > 0) {
            values.put("category_en", info.categories[0]);
            if (info.categories.length > 1) {
                values.put("summary_en", info.categories[1]);
            }
        }
        database.insertWithOnConflict("table_appinfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Records when the API key was last verified.
     */
    public final void onApiKeyVerified() {
        ContentValues values = new ContentValues();
        values.put("stat_field", "key_verified_time");
        // Milliseconds since the epoch, stored as text.
        values.put("stat_value", String.valueOf(System.currentTimeMillis()));
        database.insertWithOnConflict("table_extra_info_stat", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
