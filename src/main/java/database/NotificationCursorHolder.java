package database;

import android.database.Cursor;

/**
 * Holds a query cursor (which may be null) for a list of T rows and reads the row id; subclasses
 * cache their own column indexes.
 */
public abstract class NotificationCursorHolder<T> {
    public final Cursor cursor;
    public final int idColumn;

    public NotificationCursorHolder(Cursor cursor) {
        this.cursor = cursor;
        // Looked up once; -1 when there is no cursor or the query left out _id.
        this.idColumn = cursor == null ? -1 : cursor.getColumnIndex("_id");
    }

    /**
     * The _id of the current row, or -1 without a cursor or id column.
     */
    public long getId() {
        if (cursor == null || idColumn < 0) {
            return -1;
        }
        return cursor.getLong(idColumn);
    }

    public boolean moveToFirst() {
        // A null cursor acts as an empty result: no rows, count 0, and close does nothing.
        return cursor != null && cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor != null && cursor.moveToNext();
    }

    public int getCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    public void close() {
        // Calling close again after the cursor is closed does nothing.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
