/*
 * Reads every row of the tab table into TabInfo objects. queryAllTabs gets a readable database
 * from the inherited dbHelper, walks the cursor with readTab, and closes the cursor whatever
 * happens.
 */
package app.browser.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import browsermodel.TabInfo;

import database.SQLiteOpenHelperBase;

import database.BaseDatabaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TabDao extends BaseDatabaseManager {
 
    /**
     * Tabs come back in whatever order SQLite yields them, since the query has no ORDER BY. A null
     * cursor gives an immutable empty list; an empty table gives an empty ArrayList.
     */
    public final List<TabInfo> queryAllTabs() {
        Cursor cursor = null;

        List result;
        try {
            SQLiteDatabase db = this.dbHelper.getReadableDatabase();
            cursor = db.query("tab", (String[])null, (String)null, (String[])null, (String)null, (String)null, (String)null);
            if (null == cursor) {
                result = Collections.emptyList();
                return result;
            }

            // Sized from getCount, so adding every row never has to grow the list.
            List tabInfos = new ArrayList(cursor.getCount());
            // moveToFirst is false on an empty cursor, which skips the do-while so it never reads
            // a missing row.
            if (cursor.moveToFirst()) {
                do {
                    TabInfo tabInfo = readTab(cursor);
                    tabInfos.add(tabInfo);
                } while(cursor.moveToNext());
            }

            result = tabInfos;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * The cursor must be on a row that holds _id, title, url and opener_tab_id; a missing column
     * throws IllegalArgumentException.
     */
    public static TabInfo readTab(Cursor cursor) {
        TabInfo tabInfo = new TabInfo();
        
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        tabInfo.id = id;

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        tabInfo.title = title;

        String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        tabInfo.url = url;

        long openerTabId = cursor.getLong(cursor.getColumnIndexOrThrow("opener_tab_id"));
        tabInfo.openerTabId = openerTabId;
        return tabInfo;
    }


    public TabDao(Context context, SQLiteOpenHelperBase db) {
        super(context, db);
    }
}
