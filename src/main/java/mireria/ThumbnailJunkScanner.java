/*
 * Junk scan task that reports three kinds of storage junk in turn: thumbnail data files, two fixed
 * data directories, and orphaned thumbnail images. The first pass runs only while the
 * remote-config flag app/ShouldIncludeThumbInJunk is true (default true). It sums DCIM/.thumbnails
 * entries whose lowercased name contains ".thumbdata" into one FolderItem. The second reports each
 * non-empty directory from cachePaths as its own FolderItem. The third queries MediaStore's image
 * thumbnail table for known paths and reports .jpg files in DCIM/.thumbnails that the table does
 * not list. Every reported item is preselected.
 */
package mireria;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.callbacks.StringUtils;

import app.common.CollectionUtils2;

import app.core2.Logger;

import app.core3.ObsoleteApkScanner;

import app.itemmodel.FolderItem;

import app.junk.ScanCallback;

import app.remoteconfig.RemoteConfig;

import app.resources.UsageCounters;

import app.servicestarter.FileSizeUtils;

import app.scan.BaseScanTask;

public final class ThumbnailJunkScanner extends BaseScanTask {
    public static final Logger LOG = Logger.getLogger(ThumbnailJunkScanner.class);
    /**
     * Maps an absolute directory path to its display title; being a HashMap, its entries are
     * visited in no fixed order.
     */
    public final HashMap cachePaths = new HashMap();

    public ThumbnailJunkScanner(Context context, UsageCounters usageCounters, Set<String> set) {
        super(context, usageCounters, set);
        // Both paths are built once from the external storage root at construction.
        String externalStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        String tbsLogPath = StringUtils.concat(externalStorageDirectory, "/Android/data/com.tencent.tim/files/tbslog");
        Context context2 = this.context;
        cachePaths.put(tbsLogPath, context2.getString(R.string.title_tencent_log));
        cachePaths.put(externalStorageDirectory + "/Android/data/com.ebay.lid", context2.getString(R.string.title_ebay_sdk_cache));
    }

    @Override
    public final void scanJunk(ScanCallback callback) {
        boolean obj = RemoteConfig.getInstance().getBoolean("app", "ShouldIncludeThumbInJunk", true);
        Context context = this.context;
        if (obj) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
            FolderItem folderItem = new FolderItem();
            if (file.exists()) {
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    int length = listFiles.length;
                    for (int i = 0; i < length; i++) {
                        File file2 = listFiles[i];
                        // A substring test, so any name holding ".thumbdata", whatever follows it,
                        // counts.
                        if (file2.getName().toLowerCase().contains(".thumbdata")) {
                            long length2 = file2.length();
                            folderItem.size.addAndGet(length2);
                            folderItem.items.add(file2.getAbsolutePath());
                            // Title, hint and selection are set on each match, so the item gains
                            // them only when at least one file matched.
                            folderItem.selected = true;
                            folderItem.name = context.getString(R.string.title_thumbnail_cache);
                            folderItem.path = context.getString(R.string.comment_suggest_to_clean);
                            callback.onSizeFound(length2);
                        }
                    }
                }
            }
            // With no match, or only zero-length matches, nothing is reported for this pass.
            if (folderItem.size.get() > 0) {
                callback.onItemFound(folderItem);
            }
        }
        HashMap sortedStop = cachePaths;
        if (!CollectionUtils2.isMapEmpty(sortedStop)) {
            for (Object obj2 : sortedStop.entrySet()) {
                Map.Entry entry = (Map.Entry) obj2;
                String str = (String) entry.getKey();
                File file3 = new File(str);
                if (file3.exists()) {
                    // Only directories of positive size produce an item, titled by the map value
                    // and listing the directory path itself.
                    if (FileSizeUtils.getFileSize(file3) > 0) {
                        FolderItem folderItem2 = new FolderItem();
                        folderItem2.size.set(FileSizeUtils.getFileSize(file3));
                        folderItem2.items.add(str);
                        folderItem2.selected = true;
                        folderItem2.name = (String) entry.getValue();
                        folderItem2.path = context.getString(R.string.comment_suggest_to_clean);
                        callback.onSizeFound(folderItem2.size.get());
                        callback.onItemFound(folderItem2);
                    }
                }
            }
        }
        Logger log = ObsoleteApkScanner.log;
        // Collects every thumbnail path the media store knows; if the query fails or returns null
        // the set stays empty, and every .jpg below then counts as orphaned.
        HashSet hashSet = new HashSet();
        Context applicationContext = context.getApplicationContext();
        String str2 = "_data";
        try {
            Cursor query = applicationContext.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{str2}, null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        int columnIndex = query.getColumnIndex(str2);
                        do {
                            String string = query.getString(columnIndex);
                            hashSet.add(string);
                            log.debug("Thumbnail path: " + string);
                        } while (query.moveToNext());
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Throwable closeError) {
                        th.addSuppressed(closeError);
                    }
                    throw th;
                }
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            log.error(null, e);
        }
        // Listed again here; null when the folder is missing or unreadable.
        File[] listFiles2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails").listFiles();
        if (listFiles2 != null) {
            int length2 = listFiles2.length;
            // An empty folder also falls through to the final debug log.
            if (length2 > 0) {
                FolderItem folderItem3 = new FolderItem();
                folderItem3.selected = true;
                folderItem3.name = context.getString(R.string.title_useless_thumbnails);
                folderItem3.path = context.getString(R.string.comment_suggest_to_clean);
                for (int i3=0, length3 = listFiles2.length; i3 < length3; i3++) {
                    File file4 = listFiles2[i3];
                    if (file4.getName().endsWith(".jpg")) {
                        // Cancellation ends the whole scan here without reporting the partly
                        // filled item.
                        if (callback.isCancelled())
                            return;
                        String absolutePath = file4.getAbsolutePath();
                        // Thumbnails no longer known to the media store are useless
                        if (!hashSet.contains(absolutePath)) {
                            long fileLength = new File(absolutePath).length();
                            callback.onSizeFound(fileLength);
                            folderItem3.size.addAndGet(fileLength);
                            folderItem3.items.add(absolutePath);
                        }
                    }
                }
                // Both branches return, so the log below is reached only when the listing is null
                // or empty.
                if (folderItem3.size.get() > 0) {
                    callback.onItemFound(folderItem3);
                    return;
                }
                return;
            }
        }

        LOG.debug("Get files from DCIM failed");
    }
}
