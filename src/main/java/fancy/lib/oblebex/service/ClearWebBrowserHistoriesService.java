/*
 * Prunes the browser_history table and the favicon files on disk, based on a boolean "clear_all"
 * extra on the work intent. Without that flag, onHandleWork empties the favicon temp directory and
 * then calls deleteBrowserHistoryRows4Project, which drops rows older than sixty days and then
 * rows beyond the newest 2000. With the flag, every row is deleted along with both favicon
 * directories. Per-row removal goes through deleteHistoryRows, which deletes a host's favicon file
 * once countByHost reports no rows left for that host, so each row must be deleted before the
 * count is taken.
 */
package fancy.lib.oblebex.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import browserdb.BrowserHistoryDao;

import dao.BaseDao;

import dbhelper.DatabaseHelper;

import favicon.FavIconManager;
import favicon.FavIconPaths;

import fileutil.FileUtils;

import java.io.File;

import log.Logger;

public class ClearWebBrowserHistoriesService extends ThinkJobIntentService {
    public static final Logger logger = Logger.createLogger(ClearWebBrowserHistoriesService.class);

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        // The extra defaults to false, so an intent without it takes the pruning path.
        boolean clearAll = intent.getBooleanExtra("clear_all", false);
        if (!clearAll) {
            // Clear browser histories long time ago
            FavIconManager.getInstance().getClass();
            File faviconCache = new File(FavIconPaths.getTempDir());
            FileUtils.deleteRecursively(faviconCache);

            deleteBrowserHistoryRows4Project();
        } else {
            // Clear all browser histories
            final BaseDao browserHistoryDao = new BrowserHistoryDao(this, 1);
            // A null where clause deletes every row, and the return value is the number removed;
            // favicons are then wiped as whole directories rather than per host, since no row can
            // still refer to one.
            final int deletedCount = ((DatabaseHelper) browserHistoryDao.dbHelper).getWritableDatabase().delete("browser_history", null, null);
            logger.info("Browsing history cleared, rows: " + deletedCount);

            logger.info("Clear all fav icons");

            // Clear fav icons
            FavIconManager.getInstance().getClass();
            File faviconCache = new File(FavIconPaths.getFavIconDir());
            FileUtils.deleteRecursively(faviconCache);

            FavIconManager.getInstance().getClass();
            faviconCache = new File(FavIconPaths.getTempDir());
            FileUtils.deleteRecursively(faviconCache);
        }
    }


    /**
     * Runs two passes, each selecting _id and host for rows strictly older than a threshold and
     * handing the cursor to deleteHistoryRows: first a fixed sixty-day cutoff, then the time of
     * the 2000th newest row. The 1000L factor makes the cutoff arithmetic long before the product
     * passes the int range, since sixty days is 5,184,000,000 ms.
     */
    private void deleteBrowserHistoryRows4Project() {
        final BaseDao browserHistoryDao = new BrowserHistoryDao(this, 1);

        // Delete histories older than 60 days
        long timeThreshold = System.currentTimeMillis() - 60 * 24 * 60 * 60 * 1000L;

        final String[] columns = {"_id", "host"};
        Cursor cursor = ((DatabaseHelper) browserHistoryDao.dbHelper).getReadableDatabase().query("browser_history", columns, "last_visit_time_utc < ?", new String[]{String.valueOf(timeThreshold)}, null, null, "last_visit_time_utc DESC");

        try {
            if (cursor != null) {
                logger.info("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + cursor.getCount());
                deleteHistoryRows(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reset so the second finally block does not close the first, already closed cursor again
        // if the next query throws.
        cursor = null;

        // Keep max 2000 rows
        final int keepRows = 2000;
        String[] columnsByTime = {"last_visit_time_utc"};
        try {
            cursor = ((DatabaseHelper) browserHistoryDao.dbHelper).getReadableDatabase().query("browser_history", columnsByTime, null, null, null, null, "last_visit_time_utc DESC", String.valueOf(keepRows));
            // With a limit of 2000 in descending order, the last row holds the 2000th newest time;
            // with 2500 rows, for example, the 500 strictly older rows are removed. With 2000 or
            // fewer rows it is the oldest time, so the strict < matches nothing, and rows that
            // share the boundary time are always kept. An empty table makes moveToLast false and
            // skips this pass.
            if (cursor != null && cursor.moveToLast()) {
                int timeColumnIndex = cursor.getColumnIndex("last_visit_time_utc");
                timeThreshold = cursor.getLong(timeColumnIndex);

                logger.info("Delete browser histories too many, keptRows: " + keepRows + ", timeThreshold: " + timeThreshold);

                final String[] columns2 = {"_id", "host"};
                final Cursor cursor2 = ((DatabaseHelper) browserHistoryDao.dbHelper).getReadableDatabase().query("browser_history", columns2, "last_visit_time_utc < ?", new String[]{String.valueOf(timeThreshold)}, null, null, "last_visit_time_utc DESC");

                try {
                    if (cursor2 != null) {
                        logger.info("Delete browser histories too early, timeThreshold: " + timeThreshold + ", rows: " + cursor2.getCount());
                        deleteHistoryRows(cursor2);
                    }
                } finally {
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Expects a cursor with _id and host columns and walks it from the first row, deleting each
     * row by id and checking its host only after that row is gone, so the last row for a host
     * triggers removal of its favicon file. A missing favicon file is ignored, and a failed file
     * delete is only logged.
     */
    public final void deleteHistoryRows(@NonNull Cursor cursor) {
        BrowserHistoryDao browserHistoryDao = new BrowserHistoryDao(this, 1);

        if (cursor.moveToFirst()) {
            String urlHost;
            long historyId;
            int idColumnIndex = cursor.getColumnIndex("_id");
            int hostColumnIndex = cursor.getColumnIndex("host");
            do {
                historyId = cursor.getLong(idColumnIndex);
                urlHost = cursor.getString(hostColumnIndex);

                // Delete the row from browser history database
                SQLiteDatabase writableDatabase = ((DatabaseHelper) browserHistoryDao.dbHelper).getWritableDatabase();
                writableDatabase.delete("browser_history", "_id=?", new String[]{String.valueOf(historyId)});

                // If there is no other history using this fav icon, delete it
                if (browserHistoryDao.countByHost(urlHost) <= 0) {

                    logger.debug("Delete fav icon, urlHost: " + urlHost);

                    FavIconManager.getInstance().getClass();
                    File faviconFile = FavIconManager.getFavIconFile(urlHost);

                    if (faviconFile != null && faviconFile.exists()) {
                        if (!faviconFile.delete()) {
                            String msg = android.support.v4.media.a_2.f(faviconFile, new StringBuilder("Fail to delete fav icon file, path: "));
                            FavIconManager.logger.error(msg, null);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
    }


}
