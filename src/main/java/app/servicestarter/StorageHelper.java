package app.servicestarter;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import app.core2.AppContext;
import storage.StorageInfo;
import storage.StorageType;

/**
 * Lists the mounted storage volumes: the primary external storage first, then every removable
 * volume that has an app files folder (removable ones as SD cards).
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    public static ArrayList<StorageInfo> getStorages() {
        ArrayList<StorageInfo> storages = new ArrayList<>();
        // The primary volume is always listed first, even when no context is available.
        String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
        storages.add(new StorageInfo(primary, StorageType.Internal));
        Context context = AppContext.context;
        if (context == null) {
            return storages;
        }
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs == null) {
            return storages;
        }
        for (File dir : dirs) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            // An app files folder is <volume root>/Android/data/<package>/files
            int index = path.indexOf("/Android/data/");
            // For example, "/storage/card/Android/data/p/files" gives "/storage/card". A path
            // without the marker, or one that starts with it, is kept whole.
            String root = index > 0 ? path.substring(0, index) : path;
            // The primary volume is already in the list and is not added twice.
            if (root.equals(primary)) {
                continue;
            }
            boolean removable;
            try {
                removable = Environment.isExternalStorageRemovable(dir);
            } catch (IllegalArgumentException e) {
                continue;
            }
            // Volumes that are not mounted for reading and writing are left out.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            storages.add(new StorageInfo(root, removable ? StorageType.SdCard : StorageType.Internal));
        }
        return storages;
    }
}
