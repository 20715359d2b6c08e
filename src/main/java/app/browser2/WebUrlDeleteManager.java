package app.browser2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import app.browser.db.BookmarkDao;
import app.browser.db.ObleBexDatabase;
import app.core2.Logger;

import fancy.lib.oblebex.model.BookmarkInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Bookmarks (the web_url table). A bookmark removed with undo stays in the table for 4 seconds,
 * hidden from the list, and is deleted when that time is up unless undoPendingRemoves brings it
 * back.
 */
public final class WebUrlDeleteManager {
    public static final Logger logger = new Logger("WebUrlDeleteManager");
    public static volatile WebUrlDeleteManager instance;

    public final BookmarkDao historyStore;
    /**
     * The handler uses the main looper, so the delayed removal and its database delete run on the
     * main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every access locks the set itself, so it can be read and changed from different threads.
     */
    public final HashSet<Long> pendingRemoveIds = new HashSet<>();
    public final Runnable removeRunnable = this::applyPendingRemoves;

    public WebUrlDeleteManager(Context context) {
        historyStore = new BookmarkDao(context, ObleBexDatabase.getInstance(context));
    }

    public static WebUrlDeleteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WebUrlDeleteManager.class) {
                if (instance == null) {
                    // The application context is used so the singleton does not keep an activity
                    // alive.
                    instance = new WebUrlDeleteManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Stores a bookmark for the page; returns its row id, or -1 when the insert fails. */
    public final long addBookmark(String url, String title) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("title", title);
        values.put("last_visit_time_utc", now);
        // Both times take the same now, so a new bookmark's visit time and create time are equal.
        values.put("create_time_utc", now);
        return historyStore.dbHelper.getWritableDatabase().insert("web_url", null, values);
    }

    /** Bookmarks newest first, without those waiting to be removed. */
    public final ArrayList<BookmarkInfo> getBookmarks() {
        ArrayList<BookmarkInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = historyStore.dbHelper.getReadableDatabase().query("web_url", null, null, null, null, null, "create_time_utc DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BookmarkInfo info = BookmarkDao.readBookmark(cursor);
                    synchronized (pendingRemoveIds) {
                        // Ids waiting out their undo delay stay in the table but are left out of
                        // the list.
                        if (!pendingRemoveIds.contains(info.rowId)) {
                            list.add(info);
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public final void updateVisitTime(long id) {
        ContentValues values = new ContentValues();
        values.put("last_visit_time_utc", System.currentTimeMillis());
        // An id with no matching row changes nothing.
        historyStore.dbHelper.getWritableDatabase().update("web_url", values, "_id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes a bookmark: at once, or (undoable) after 4 seconds. A new undoable removal first
     * commits the earlier ones.
     */
    public final void deleteBookmark(long id, boolean undoable) {
        if (!undoable) {
            historyStore.dbHelper.getWritableDatabase().delete("web_url", "_id=?", new String[]{String.valueOf(id)});
            return;
        }
        // Cancel the timer and commit earlier removals now. Only the newest removal can then be
        // undone, and its full 4 seconds start over.
        handler.removeCallbacks(removeRunnable);
        applyPendingRemoves();
        synchronized (pendingRemoveIds) {
            pendingRemoveIds.add(id);
        }
        handler.postDelayed(removeRunnable, 4000L);
    }

    public final void undoPendingRemoves() {
        logger.debug("==> undoPendingRemoves");
        // Cancel first so the timer cannot delete ids that are being brought back.
        handler.removeCallbacks(removeRunnable);
        synchronized (pendingRemoveIds) {
            pendingRemoveIds.clear();
        }
    }

    public final void applyPendingRemoves() {
        ArrayList<Long> ids;
        synchronized (pendingRemoveIds) {
            // Copy and clear under the lock, then delete outside it, so database work never holds
            // the lock.
            ids = new ArrayList<>(pendingRemoveIds);
            pendingRemoveIds.clear();
        }
        for (long id : ids) {
            // With undoable false this deletes at once and never goes back into the pending path.
            deleteBookmark(id, false);
        }
    }
}
