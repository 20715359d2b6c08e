/*
 * Wraps a cursor over break_in_report rows and caches the index of each column the report fields
 * are read from.
 */
package applock.data;

import android.database.Cursor;

import database.NotificationCursorHolder;

public final class BreakInReportCursor extends NotificationCursorHolder<BreakInReportDao.BreakInReport> {

    public int timestampColumn;
    public int photoPathColumn;
    public int lockingTypeColumn;
    public int wrongAttemptCodeColumn;
    public int packageNameColumn;

    public BreakInReportCursor(Cursor cursor) {
        super(cursor);
        if (cursor != null) {
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
            // cursor must come from a query that selects all five columns; with a null cursor
            // every index stays 0.
            timestampColumn = cursor.getColumnIndexOrThrow("timestamp");
            photoPathColumn = cursor.getColumnIndexOrThrow("photo_path");
            lockingTypeColumn = cursor.getColumnIndexOrThrow("locking_type");
            wrongAttemptCodeColumn = cursor.getColumnIndexOrThrow("wrongly_attempt_code");
            packageNameColumn = cursor.getColumnIndexOrThrow("package_name");
        }
    }

    // Wraps the cursor without resolving column indexes.
    public BreakInReportCursor(Cursor cursor, int flag) {
        super(cursor);
    }

}
