/*
 * Deletes a stored clip row by id in clip_content, using the helper obtained from
 * ClipboardDatabase.getInstance.
 */
package clipboard2;

import android.content.Context;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

public final class ClipboardDao extends BaseDatabaseManager {

    public final SQLiteOpenHelperBase database;

    public ClipboardDao(Context context) {
        super(context, ClipboardDatabase.getInstance(context));
        database = this.openHelper;
    }

    public final boolean deleteClip(long id) {
        // True only when at least one row matched; an unknown id deletes nothing and returns
        // false.
        int deletedRows = database.getWritableDatabase().delete("clip_content", "_id=?", new String[]{String.valueOf(id)});
        return deletedRows > 0;
    }
}
