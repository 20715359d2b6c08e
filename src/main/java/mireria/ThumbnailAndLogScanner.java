/*
 * Junk scan task with two passes over external storage, reporting sizes to the callback file by
 * file. The first lists DCIM/.thumbnails and gathers files ending in .jpg or .jpg.hwbk into an
 * unselected ServiceItem, reported only when their total size is positive. The second runs the
 * obsolete-file scan for ".log" under the storage root, with LogScanCallback filling a preselected
 * FolderItem. That item is reported only if it gathered a positive size and at least one path.
 */
package mireria;

import android.content.Context;
import android.os.Environment;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.common.CollectionUtils2;

import app.core2.Logger;

import app.core3.ObsoleteApkScanner;

import app.itemmodel.FolderItem;

import app.itemmodel.ServiceItem;

import app.junk.ScanCallback;

import app.resources.UsageCounters;

import app.scan.BaseScanTask;

public final class ThumbnailAndLogScanner extends BaseScanTask {
    public static final Logger log = Logger.getLogger(ThumbnailAndLogScanner.class);

    public ThumbnailAndLogScanner(Context context, UsageCounters usageCounters, Set set){
        super(context, usageCounters, set);
    }

    @Override
    public void scanJunk(ScanCallback callback) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        ServiceItem androidDataItem = new ServiceItem();
        if(file.exists()) {
            // listFiles gives null when the directory cannot be listed; the item then keeps size 0
            // and is not reported.
            File[] allFile = file.listFiles();
            AtomicLong folderSize = androidDataItem.size;
            if(allFile != null){
                for(File f : allFile) {
                    String fname = f.getName();
                    // Lowercased first, so "IMG.JPG" and "a.JPG.HWBK" match as well.
                    if(fname.toLowerCase().endsWith(".jpg") || fname.toLowerCase().endsWith(".jpg.hwbk")){
                        androidDataItem.children.add(f.getAbsolutePath());
                        long length = f.length();
                        folderSize.addAndGet(length);
                        callback.onSizeFound(length);
                    }

                }
            }
            androidDataItem.selected = false;
            androidDataItem.name = this.context.getString(R.string.item_title_gallery_thumbnails);
            if(folderSize.get() > 0){
               callback.onItemFound(androidDataItem);
            }
        } else {
            log.debug("DCIM thumbnail dir does not exist");
        }

        FolderItem folderItem = new FolderItem();
        folderItem.selected = true;
        folderItem.name = this.context.getString(R.string.log);
        folderItem.path = this.context.getString(R.string.comment_suggest_to_clean);
        ObsoleteApkScanner.scanAllObsoleteApks(this.context, Environment.getExternalStorageDirectory().getAbsolutePath(), ".log", new LogScanCallback(folderItem, callback));
        if(folderItem.size.get() <= 0 || CollectionUtils2.isEmpty(folderItem.items)){
            log.debug("Find nothing log files");
        } else {
            callback.onItemFound(folderItem);
        }
    }
}
