/*
 * Writes one scan result as a row of scan_result through the helper in the database field, which
 * must be set before use.
 */
package scan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import fancy.lib.common.avengine.model.ScanResult;

import hash.HashUtils;

public final class ScanRecordDao {
    public Context context;
    public ScanDbHelper database;

    public final void saveScanResult(ScanResult result, String version) {
        ContentValues cv = new ContentValues();
        String md5MaybeNull = result.md5;
        // The normalized hash is stored when it is non-empty; otherwise the raw value, possibly
        // null, is kept.
        String md5 = HashUtils.normalizeMd5(md5MaybeNull);
        if(TextUtils.isEmpty(md5))
            md5 = md5MaybeNull;
        cv.put("md5", md5);
        cv.put("scan_score", result.score);
        cv.put("virus_name", result.virusName);
        // version must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before anything is inserted.
        cv.put("version_code", Integer.parseInt(version));
        cv.put("package_name", result.packageName);
        SQLiteDatabase db = database.getWritableDatabase();
        // A duplicate md5 breaks the UNIQUE constraint; SQLiteDatabase.insert then returns -1
        // instead of throwing.
        db.insert("scan_result", null, cv);
    }
}
