/*
 * Background work that purges old entries from the screenshot recycle bin. onHandleWork reads
 * every row of screenshot_recycle_bin whose deleted_time is more than seven days before now. It
 * turns each row into a RecycleBinScreenshot, hands the list to RecycleBinLogger.deleteScreenshots
 * and logs the count that call returns.
 */
package fancy.lib.screenshotclean.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core2.Logger;
import app.core3.AppBaseActivity2;

import fancy.lib.screenshotclean.model.RecycleBinScreenshot;

import java.util.ArrayList;

import app.logging.LogHelper;
import screenshot.RecycleBinLogger;
import solrivik.RecycleBinDao;

public class CleanScreenshotRecycleBinJobIntentService extends AppBaseActivity2 {

    @Override
    public final void onHandleWork(Intent intent) {
        RecycleBinLogger recycleBinLogger = RecycleBinLogger.getInstance(this);
        RecycleBinDao dao = recycleBinLogger.repository;
        ArrayList<RecycleBinScreenshot> screenshots = new ArrayList<>();
        // Screenshots that stayed in the recycle bin for more than 7 days
        long threshold = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase readableDatabase = dao.dbHelper.getReadableDatabase();
        // Seven days is 7 * 86,400,000 = 604,800,000 ms; the L suffix keeps the product in long
        // arithmetic. try-with-resources closes the cursor even if fromCursor throws.
        try (Cursor cursor = readableDatabase.query("screenshot_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(threshold)}, null, null, null)) {
            // When moveToFirst fails there are no rows, and an empty list is passed on.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    screenshots.add(RecycleBinDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        LogHelper.logCount("Deleted screenshots from recycle bin, count: ",
                recycleBinLogger.deleteScreenshots(screenshots, null), logger);
    }

    public static final Logger logger = new Logger("CleanScreenshotRecycleBinJobIntentService");
}
