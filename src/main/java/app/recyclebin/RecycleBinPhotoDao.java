/*
 * Maps RecycleBinPhoto objects to and from photo_recycle_bin rows: fromCursor reads one row by
 * column name, and insert writes one through the helper's writable database.
 */
package app.recyclebin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

public final class RecycleBinPhotoDao extends BaseDatabaseManager {
    /**
     * Columns are found by name, so projection order does not matter, but all eight must be
     * present in the cursor.
     */
    public static RecycleBinPhoto fromCursor(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("_id");
        int columnIndex2 = cursor.getColumnIndex("source_path");
        int columnIndex3 = cursor.getColumnIndex("uuid");
        int columnIndex4 = cursor.getColumnIndex("deleted_time");
        int columnIndex5 = cursor.getColumnIndex("width");
        int columnIndex6 = cursor.getColumnIndex("height");
        int columnIndex7 = cursor.getColumnIndex("size");
        int columnIndex8 = cursor.getColumnIndex("date_taken");
        // Argument order follows the RecycleBinPhoto constructor, not the column order: width
        // comes first, _id fifth.
        return new RecycleBinPhoto(
                cursor.getInt(columnIndex5),
                cursor.getString(columnIndex2),
                cursor.getString(columnIndex3),
                cursor.getInt(columnIndex6),
                cursor.getLong(columnIndex),
                cursor.getLong(columnIndex4),
                cursor.getLong(columnIndex7),
                cursor.getLong(columnIndex8)
        );
    }

    public final long insert(RecycleBinPhoto recycleBinPhoto) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("source_path", recycleBinPhoto.path);
        // The uuid column stores the photo's fileName field, and date_taken below stores
        // dateModified.
        contentValues.put("uuid", recycleBinPhoto.fileName);
        contentValues.put("deleted_time", recycleBinPhoto.deletedTime);
        contentValues.put("width", recycleBinPhoto.width);
        contentValues.put("height", recycleBinPhoto.height);
        contentValues.put("size", recycleBinPhoto.size);
        contentValues.put("date_taken", recycleBinPhoto.dateModified);
        // Returns the new row id, or -1 when SQLite rejects the row, for example a duplicate
        // source_path or uuid.
        return dbHelper.getWritableDatabase().insert("photo_recycle_bin", null, contentValues);
    }

    public RecycleBinPhotoDao(Context context, SQLiteOpenHelperBase sQLiteOpenHelperBase) {
        super(context, sQLiteOpenHelperBase);
    }
}
