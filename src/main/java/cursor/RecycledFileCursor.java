package cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

import fancy.lib.melmerel.model.RecycledFile;

/**
 * Reads file_recycle_bin rows as RecycledFile objects.
 */
public final class RecycledFileCursor extends CursorWrapper implements AutoCloseable {
    public RecycledFileCursor(Cursor cursor) {
        super(cursor);
    }

    public final RecycledFile getRecycledFile() {
        // Reads the row the cursor is on, so position it first; columns are looked up by name on
        // each call.
        return new RecycledFile(getLong(getColumnIndex("_id")), getString(getColumnIndex("source_path")),
                getString(getColumnIndex("uuid")), getLong(getColumnIndex("deleted_time")),
                getInt(getColumnIndex("type")));
    }
}
