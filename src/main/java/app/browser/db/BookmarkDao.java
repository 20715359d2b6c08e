/*
 * Looks up a saved web_url row by exact url and turns a cursor row into a BookmarkInfo.
 * findBookmarkByUrl gets a readable database from the inherited dbHelper, runs the query and hands
 * the first row to readBookmark. readBookmark is static, so other code can also call it with its
 * own cursor.
 */
package app.browser.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import fancy.lib.oblebex.model.BookmarkInfo;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

public final class BookmarkDao extends BaseDatabaseManager {
    
    /**
     * Returns null for a null url or when no row matches. The url is bound as a selection
     * argument, so only an exact match counts. web_url.url has no UNIQUE constraint and the query
     * has no ORDER BY, so when urls repeat, SQLite decides which row comes back.
     */
    public final BookmarkInfo findBookmarkByUrl(String url) {
        
        if (url == null) {
            return null;
        }  else {
            BookmarkInfo bookmark = null;

            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                String[] columns = new String[]{"_id", "url", "title", "create_time_utc", "last_visit_time_utc"};
                String select = "url = ?";
                String[] args = new String[]{url};

                cursor = db.query("web_url", columns, select, args, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    bookmark = readBookmark(cursor);
                }

                return bookmark;
            } finally {
                // Closes the cursor both on the normal return and when readBookmark throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * The cursor must already be on a row that has all five columns; getColumnIndexOrThrow throws
     * IllegalArgumentException for any column that is missing.
     */
    public static BookmarkInfo readBookmark(Cursor cursor) {
        int idIndex = cursor.getColumnIndexOrThrow("_id");
        int id = cursor.getInt(idIndex);

        int urlIndex = cursor.getColumnIndexOrThrow("url");
        String url = cursor.getString(urlIndex);

        int titleIndex = cursor.getColumnIndexOrThrow("title");
        String title = cursor.getString(titleIndex);

        int createTimeIndex = cursor.getColumnIndexOrThrow("create_time_utc");
        long createTime = cursor.getLong(createTimeIndex);

        // This reads last_visit_time_utc, the stored last-visit time.
        int lastVisitTimeIndex = cursor.getColumnIndexOrThrow("last_visit_time_utc");
        long visitTime = cursor.getLong(lastVisitTimeIndex);

        // Argument order is id, create time, visit time, title, url.
        return new BookmarkInfo(id , createTime, visitTime, title, url);
    }

    public BookmarkDao(Context context, SQLiteOpenHelperBase db) {
        super(context, db);
    }
}
