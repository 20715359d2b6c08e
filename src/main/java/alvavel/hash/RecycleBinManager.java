/*
 * Permanently deletes recycled photos. It removes the stored file from the recycle-bin directory
 * and then the photo's row in the photo_recycle_bin table. The constructor creates the shared
 * RecycleBinDatabase on first use and builds a DAO over it, and both delete methods go through
 * that DAO's helper.
 */
package alvavel.hash;

import android.content.Context;

import fancy.lib.alvavel.model.RecycleBinPhoto;

import java.io.File;

import app.core2.Logger;
import app.core3.RecycleBinDirs;
import app.recyclebin.RecycleBinDatabase;
import app.recyclebin.RecycleBinPhotoDao;

public final class RecycleBinManager {
    public static final Logger LOG = Logger.forClass(RecycleBinManager.class);

    public final Context appContext;
    public final RecycleBinPhotoDao recycleBinDao;

    public RecycleBinManager(Context context) {
        this.appContext = context.getApplicationContext();
        if (RecycleBinDatabase.instance == null) {
            synchronized (RecycleBinDatabase.class) {
                if (RecycleBinDatabase.instance == null) {
                    RecycleBinDatabase.instance = new RecycleBinDatabase(this.appContext, "similar_photo.db", 2);
                }
            }
        }
        this.recycleBinDao = new RecycleBinPhotoDao(this.appContext, RecycleBinDatabase.instance);
    }

    public final boolean deleteRecycledPhoto(RecycleBinPhoto photo) {
        String fileUuid = photo.fileName;
        // The stored file is named by the photo's fileName inside the recycle-bin directory.
        File file = new File(RecycleBinDirs.getAlvaVelDir(this.appContext), fileUuid);
        // A missing file still removes the record. A failed file delete returns false and leaves
        // the record untouched.
        if (file.exists()) {
            if (file.delete()) {
                LOG.info("Recycled photo file delete succeed");
                return deleteRecordFromDb(photo);
            } else {
                LOG.error("Recycled photo file delete failed", null);
                return false;
            }
        }
        return deleteRecordFromDb(photo);
    }

    public final boolean deleteRecordFromDb(RecycleBinPhoto photo) {
        // Deletes by photoId and returns true only when at least one row was removed.
        boolean deleted = this.recycleBinDao.dbHelper.getWritableDatabase()
                .delete("photo_recycle_bin", "_id = ?", new String[]{String.valueOf(photo.photoId)}) > 0;
        if (deleted) {
            LOG.info("Recycled photo record delete from db succeed");
        } else {
            LOG.error("Recycled photo record delete from db failed, uuid: " + photo.fileName + ", sourcePath: " + photo.path, null);
        }
        return deleted;
    }
}
