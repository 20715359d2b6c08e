/*
 * Purges photos that have stayed in the recycle bin longer than seven days. onHandleWork creates a
 * RecycleBinManager if none is set, then queries the photo_recycle_bin table through the manager's
 * DAO for rows whose deleted_time is older than the cutoff. Each row becomes a RecycleBinPhoto,
 * and each photo is handed to deleteRecycledPhoto, with success or failure logged per photo. All
 * rows are read and the cursor is closed before any deletion starts.
 */
package fancy.lib.alvavel.service;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.CollectionUtils2;

import app.core3.AppBaseActivity2;

import app.recyclebin.RecycleBinPhotoDao;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.util.ArrayList;
import java.util.List;

import app.core2.Logger;


import alvavel.hash.RecycleBinManager;

public class CleanPhotoRecycleBinJobIntentService extends AppBaseActivity2 {

    public static final Logger LOG = Logger.forClass(CleanPhotoRecycleBinJobIntentService.class);

    /**
     * Built on the first work item and reused for later ones. The null check also lets a manager
     * be assigned beforehand.
     */
    public RecycleBinManager recycleBinManager;

    @Override
    public final void onHandleWork(Intent intent) {

        if (recycleBinManager == null) {
            recycleBinManager = new RecycleBinManager(this);
        }
        RecycleBinPhotoDao recycleBinDao = recycleBinManager.recycleBinDao;
        List<RecycleBinPhoto> recycleBinPhotoList = new ArrayList<>();
        // Photos that have stayed in the recycle bin for more than 7 days
        long deletedBefore = System.currentTimeMillis() - 7 * 86400000L;
        // 7 * 86,400,000 ms = 604,800,000 ms before now. Because the cutoff comes from
        // System.currentTimeMillis, deleted_time is compared as epoch milliseconds. For example, a
        // row deleted 8 days ago matches and one deleted 6 days ago does not.
        SQLiteDatabase db = recycleBinDao.dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query("photo_recycle_bin", null, "deleted_time < ?",
                new String[]{String.valueOf(deletedBefore)}, null, null, null)) {
            // moveToFirst returns false on an empty result, so the loop never runs and the list
            // stays empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    recycleBinPhotoList.add(RecycleBinPhotoDao.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        }
        // Deletion runs only after the try-with-resources block has closed the cursor.
        if (!CollectionUtils2.isEmpty(recycleBinPhotoList)) {
            for (RecycleBinPhoto recycleBinPhoto : recycleBinPhotoList) {
                // A failed deletion does not stop the loop; the remaining photos are still tried.
                boolean isDelete = recycleBinManager.deleteRecycledPhoto(recycleBinPhoto);
                if (isDelete) {
                    LOG.info("Delete photo succeed, " + recycleBinPhoto.toString());
                } else {
                    LOG.error("Delete photo failed, " + recycleBinPhoto.toString(), null);
                }
            }
        }
    }
}
