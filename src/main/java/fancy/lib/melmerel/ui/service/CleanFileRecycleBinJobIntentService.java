/*
 * Purges old recycle-bin entries. It queries the file_recycle_bin table for rows whose
 * deleted_time falls before a cutoff, reads each row into a RecycledFile through
 * RecycledFileCursor, then asks RecycleBinManager to delete every collected file and logs each
 * outcome. The incoming intent is not read.
 */
package fancy.lib.melmerel.ui.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core3.AppBaseActivity2;

import app.core2.Logger;

import cursor.RecycledFileCursor;

import database.BaseDatabaseManager;

import fancy.lib.melmerel.model.RecycledFile;

import java.util.ArrayList;

import manager.RecycleBinManager;

import app.common.CollectionUtils3;

public class CleanFileRecycleBinJobIntentService extends AppBaseActivity2 {
    public static final Logger logger = Logger.create(CleanFileRecycleBinJobIntentService.class);
    public RecycleBinManager recycleBinManager;

    // Permanently deletes recycled files that were moved to the recycle bin more than seven days ago
    @Override
    public final void onHandleWork(Intent intent) {
        // The manager is created on first use and reused for later work items.
        if (recycleBinManager == null) {
            recycleBinManager = new RecycleBinManager(this);
        }
        ArrayList<RecycledFile> list = new ArrayList<>();
        BaseDatabaseManager databaseManager = recycleBinManager.databaseManager;
        String[] selectionArgs = new String[1];
        // The window is 7 × 86,400,000 = 604,800,000 ms; with now = 1,000,000,000 the cutoff is
        // 395,200,000, and rows deleted strictly before that are selected.
        long threshold = System.currentTimeMillis() - 7 * 86400000L;
        SQLiteDatabase readableDatabase = databaseManager.dbHelper.getReadableDatabase();
        selectionArgs[0] = String.valueOf(threshold);
        Cursor cursor = readableDatabase.query("file_recycle_bin", null, "deleted_time < ?", selectionArgs, null, null, null);
        // The try-with-resources block closes the cursor wrapper even if reading a row throws.
        try (RecycledFileCursor recycledFileCursor = new RecycledFileCursor(cursor)) {
            if (recycledFileCursor.moveToFirst()) {
                do {
                    list.add(recycledFileCursor.getRecycledFile());
                } while (recycledFileCursor.moveToNext());
            }
        }
        if (!CollectionUtils3.isEmpty(list)) {
            for (RecycledFile recycledFile : list) {
                // A failed deletion is logged, and the loop carries on with the remaining files.
                if (recycleBinManager.deleteFile(recycledFile)) {
                    logger.info("Delete file succeed, " + recycledFile.toString());
                } else {
                    logger.error("Delete file failed, " + recycledFile.toString(), null);
                }
            }
        }
    }
}
