/*
 * Wraps a cursor over clean-config rows and looks up the intercept_type column index once, at
 * construction; the index is -1 if the cursor lacks that column.
 */
package app.telsara;

import android.database.Cursor;

import database.NotificationCursorHolder;

import packageinfo.PackageItem;

public final class InterceptConfigCursor extends NotificationCursorHolder<PackageItem> {
    public final int interceptTypeIndex;

    public InterceptConfigCursor(Cursor cursor) {
        super(cursor);
        cursor.getColumnIndex(CleanConfigSchema.Columns.PACKAGE_NAME);
        interceptTypeIndex = cursor.getColumnIndex(CleanConfigSchema.Columns.INTERCEPTION_TYPE);
    }
}
