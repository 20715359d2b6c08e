/*
 * Background job that trims or wipes browser data and then deletes favicon files that no stored
 * URL still uses. With the clear_all extra it empties history, tabs, desktop-mode settings and
 * client certificate preferences; without it, it keeps only the newest 2000 history rows. Either
 * way it then gathers URLs from history, the web_url table and the tab table, hashes each one with
 * MD5, and hands that set to the file filter that picks which icons are listed and deleted. The
 * history trim must run before the URL scan, so that favicons of trimmed entries are already
 * unprotected.
 */
package fancy.lib.oblebex.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.webkit.WebView;

import androidx.core.app.JobIntentService;

import app.servicestarter.ByteFormatter;
import app.servicestarter.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;

import app.core2.Logger;

import app.browser2.BrowsingHistoryController;
import app.browser2.DesktopModeManager;
import app.browser2.FavIconCache;
import app.browser2.FileNameExclusionFilter;
import app.browser2.TabController;
import app.browser2.WebUrlDeleteManager;

import database.BaseDatabaseManager;

import app.logging.LogHelper;

public class WebBrowserHouseKeepService extends JobIntentService {
    public static final Logger logger = new Logger("WebBrowserHouseKeepService");

    @Override
    public final void onHandleWork(Intent intent) {
        boolean clearAll = intent.getBooleanExtra("clear_all", false);
        if (clearAll) {
            BrowsingHistoryController.getInstance(this).databaseManager.dbHelper.getWritableDatabase()
                    .delete("browser_history", null, null);
            TabController.getInstance(this).clearTabs(false);
            DesktopModeManager desktopModeManager = DesktopModeManager.getInstance();
            Lock lock = desktopModeManager.writeLock;
            // Desktop-mode cleanup runs only when both stores exist. The in-memory URL sets are
            // cleared under the write lock, and the two tables are emptied after the lock is
            // released.
            if (desktopModeManager.settingsStore != null && desktopModeManager.urlStore != null) {
                lock.lock();
                try {
                    desktopModeManager.enabledUrls.clear();
                    desktopModeManager.disabledUrls.clear();
                } finally {
                    lock.unlock();
                }
                desktopModeManager.settingsStore.dbHelper.getWritableDatabase().delete("desktop_mode", null, null);
                desktopModeManager.urlStore.dbHelper.getWritableDatabase().delete("non_desktop_mode", null, null);
            }
            // A null callback means nothing is notified when the preferences have been cleared.
            WebView.clearClientCertPreferences(null);
        } else {
            BrowsingHistoryController.getInstance(this);
            Logger historyLogger = BrowsingHistoryController.logger;
            SQLiteOpenHelper dbHelper = BrowsingHistoryController.getInstance(this).databaseManager.dbHelper;
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            int historyCount;
            Cursor countCursor = null;
            try {
                countCursor = readableDatabase.query("browser_history", new String[]{"COUNT(*) AS item_count"},
                        null, null, null, null, null);
                // A null cursor or an empty result gives a count of 0, which takes the no-trim
                // branch.
                historyCount = countCursor != null && countCursor.moveToFirst()
                        ? countCursor.getInt(countCursor.getColumnIndex("item_count")) : 0;
            } finally {
                if (countCursor != null) {
                    countCursor.close();
                }
            }
            // Only the 2000 most recently visited history entries are kept
            if (historyCount <= 2000L) {
                LogHelper.logMessage("No need to remove obsolete histories, historyCount: ", historyCount, historyLogger);
            } else {
                long lastKeptVisitTime;
                Cursor timeCursor = null;
                try {
                    // Reads the 2000 newest visit times in descending order, so the last row is
                    // the oldest time that survives. Example: with 2500 rows, moveToLast lands on
                    // the 2000th newest time, and only rows strictly older are deleted; rows that
                    // tie with that time are kept, so more than 2000 can remain.
                    timeCursor = dbHelper.getReadableDatabase()
                            .query("browser_history", new String[]{"last_visit_time_utc"}, null, null, null, null,
                                    "last_visit_time_utc DESC", String.valueOf(2000L));
                    // If no row can be read, the cutoff falls back to 0 and the delete compares
                    // against that value.
                    lastKeptVisitTime = timeCursor != null && timeCursor.moveToLast()
                            ? timeCursor.getLong(timeCursor.getColumnIndex("last_visit_time_utc")) : 0L;
                } finally {
                    if (timeCursor != null) {
                        timeCursor.close();
                    }
                }
                // The value logged is the row count that delete returns.
                LogHelper.logMessage("Removed obsolete histories, deletedRows: ",
                        dbHelper.getWritableDatabase()
                                .delete("browser_history", "last_visit_time_utc<?",
                                        new String[]{String.valueOf(lastKeptVisitTime)}),
                        historyLogger);
            }
        }

        // Hashes of every URL still referenced; icon files are matched against this set by the
        // filter used below.
        HashSet<String> validMd5Set = new HashSet<>();
        ArrayList<String> allUrl = new ArrayList<>();

        BaseDatabaseManager historyDatabase = BrowsingHistoryController.getInstance(this).databaseManager;
        ArrayList<String> browserItemUrls = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws, and it skips close when the
        // query returns null.
        try (Cursor cursor = historyDatabase.dbHelper.getReadableDatabase()
                .query("browser_history", new String[]{"url"}, null, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("url");
                do {
                    browserItemUrls.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        }
        // The same URL may appear in several sources, but the hash set below keeps it only once.
        allUrl.addAll(browserItemUrls);

        BaseDatabaseManager webUrlDatabase = WebUrlDeleteManager.getInstance(this).historyStore;
        ArrayList<String> deleteUrls = new ArrayList<>();
        try (Cursor cursor = webUrlDatabase.dbHelper.getReadableDatabase()
                .query("web_url", new String[]{"url"}, null, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("url");
                do {
                    deleteUrls.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        }
        allUrl.addAll(deleteUrls);

        BaseDatabaseManager tabDatabase = TabController.getInstance(this).dbHelper;
        ArrayList<String> tabUrls = new ArrayList<>();
        try (Cursor cursor = tabDatabase.dbHelper.getReadableDatabase()
                .query("tab", new String[]{"url"}, null, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("url");
                do {
                    tabUrls.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        }
        allUrl.addAll(tabUrls);

        // A URL whose hash comes back null is skipped, so it protects no icon file.
        for (String url : allUrl) {
            String md5 = ByteFormatter.getMd5(url);
            if (md5 != null) {
                validMd5Set.add(md5);
            }
        }

        FavIconCache.getInstance();
        // listFiles returns null when the directory is missing or can't be read, which leaves
        // clearedCount at 0.
        File[] obsoleteIcons = new File(new File(getExternalFilesDir(null), "secure_browser"), "fav_icon")
                .listFiles(new FileNameExclusionFilter(validMd5Set));
        int clearedCount = 0;
        if (obsoleteIcons != null) {
            for (File icon : obsoleteIcons) {
                // Only deletions that report success are counted in the log.
                if (FileSizeUtils.deleteFile(icon)) {
                    clearedCount++;
                }
            }
        }
        LogHelper.logMessage("Obsolete fav icons cleared, count: ", clearedCount, logger);
    }
}
