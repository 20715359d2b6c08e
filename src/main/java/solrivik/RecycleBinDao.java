/*
 * Reads and deletes rows of the screenshot_recycle_bin table. fromCursor turns the cursor's
 * current row into a RecycleBinScreenshot, and deleteScreenshot removes a row by its _id through
 * the helper's writable database.
 */
package solrivik;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;

import app.core2.Logger;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

public final class RecycleBinDao extends BaseDatabaseManager {
    static {
        Logger.forClass(RecycleBinDao.class);
    }

    public RecycleBinDao(Context context, SQLiteOpenHelperBase helper) {
        super(context, helper);
    }

    /**
     * Expects the cursor to sit on a row that has all eight columns, because each column index is
     * looked up by name, and a name that is not found gives -1.
     */
    public static RecycleBinScreenshot fromCursor(Cursor cursor) {
        int columnIdIndex = cursor.getColumnIndex("_id");
        int sourcePathIndex = cursor.getColumnIndex("source_path");
        int uuidIndex = cursor.getColumnIndex("uuid");
        int deletedTimeIndex = cursor.getColumnIndex("deleted_time");
        int widthIndex = cursor.getColumnIndex("width");
        int heightIndex = cursor.getColumnIndex("height");
        int sizeIndex = cursor.getColumnIndex("size");
        int dateTakenIndex = cursor.getColumnIndex("date_taken");

        long screenshotId = cursor.getLong(columnIdIndex);
        String sourcePath = cursor.getString(sourcePathIndex);
        String uuid = cursor.getString(uuidIndex);
        long deletedTime = cursor.getLong(deletedTimeIndex);
        int width = cursor.getInt(widthIndex);
        int height = cursor.getInt(heightIndex);
        long size = cursor.getLong(sizeIndex);
        long dateTaken = cursor.getLong(dateTakenIndex);
        // Constructor order is width, path, uuid, height, id, date taken, size, deleted time; it
        // is not the column order.
        return new RecycleBinScreenshot(width, sourcePath, uuid, height, screenshotId, dateTaken, size, deletedTime);
    }

    public boolean deleteScreenshot(RecycleBinScreenshot screenshot) {
        SQLiteDatabase db = this.helper.getWritableDatabase();
        // The id is passed as a bound argument for the placeholder, and because _id is the primary
        // key, at most one row can match.
        int rows = db.delete("screenshot_recycle_bin", "_id = ?", new String[]{String.valueOf(screenshot.screenshotId)});
        // rows is 0 when no row had that id, and the method then returns false.
        if (rows <= 0) {
            return false;
        }
        return true;
    }
}
