/*
 * Deletes one category's junk items for CleanJunkTask on a pool thread and adds the freed bytes to
 * the shared total. Each item type has its own branch. Removed paths are collected and passed to
 * MediaStoreHelper.scanFiles in batches. The loop stops early when the owning task is cancelled,
 * which it checks through the cancel handle set on the JunkScanner.
 */
package app.junk2;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.cancel.CancelHandle;
import app.mireria.MireRiaUtil;
import app.common.CollectionUtils2;
import app.core2.Logger;
import app.itemmodel.ApkItem;
import app.itemmodel.BaseItem;
import app.itemmodel.FolderItem;
import app.itemmodel.PackageItem;
import app.itemmodel.ProcessItem;
import app.itemmodel.ServiceItem;
import app.junk.JunkScanner;
import app.servicestarter.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class JunkDeleteTask implements Runnable {
    public final CleanJunkTask task;
    public final Set<BaseItem> items;
    public final AtomicLong totalFreed;

    public JunkDeleteTask(CleanJunkTask task, Set<BaseItem> items, AtomicLong atomicLong) {
        this.task = task;
        this.items = items;
        this.totalFreed = atomicLong;
    }

    @Override
    public final void run() {
        CleanJunkTask task = this.task;
        Context context = task.appContext;
        Set<BaseItem> set = this.items;
        // The JunkScanner supplies the path list for rescans and carries the cancel handle that
        // the loop polls.
        JunkScanner junkScanner = new JunkScanner(context, set);
        junkScanner.scanner = task.cancelTask;
        Logger log = JunkScanner.LOG;
        long freedSize = 0;
        if (set != null && !set.isEmpty()) {
            ArrayList deletedPaths = junkScanner.junkItems;
            for (BaseItem baseItem : set) {
                CancelHandle cancelHandle = junkScanner.scanner;
                // Checked before each item; items already handled still count toward freedSize,
                // which is added once at the end.
                if (cancelHandle != null && ((CleanJunkTask) cancelHandle.task).isCancelled()) {
                    break;
                }
                // Process items delete each child path and count their size even with no paths;
                // their paths are not queued for the media rescan.
                if (baseItem instanceof ProcessItem) {
                    ProcessItem processItem = (ProcessItem) baseItem;
                    ArrayList processPaths = processItem.children;
                    if (!CollectionUtils2.isEmpty(processPaths)) {
                        Iterator iterator = processPaths.iterator();
                        while (iterator.hasNext()) {
                            String path = (String) iterator.next();
                            MireRiaUtil.deleteFileOrDirectory(new File(path));
                        }
                    }
                    freedSize += baseItem.size.get();
                } else {
                    if (baseItem instanceof PackageItem) {
                        // A content-scheme path is removed through DocumentsContract and any other
                        // path as a file; a failed document delete is ignored, yet the path is
                        // still queued and the size still counted.
                        ArrayList packagePaths = ((PackageItem) baseItem).children;
                        Iterator iterator = packagePaths.iterator();
                        while (iterator.hasNext()) {
                            String path = (String) iterator.next();
                            Uri uri = Uri.parse(path);
                            if ("content".equals(uri.getScheme())) {
                                try {
                                    DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                                } catch (Exception ignored) {
                                }
                            } else {
                                MireRiaUtil.deleteFileOrDirectory(new File(path));
                            }
                            deletedPaths.add(path);
                        }
                        freedSize += baseItem.size.get();
                    } else if (baseItem instanceof FolderItem) {
                        FolderItem folderItem = (FolderItem) baseItem;
                        ArrayList folderPaths = folderItem.items;
                        // Folder items without paths are logged and add nothing to the total.
                        if (CollectionUtils2.isEmpty(folderPaths)) {
                            log.error("AdJunkItem paths is empty", null);
                        } else {
                            Iterator iterator = folderPaths.iterator();
                            while (iterator.hasNext()) {
                                String path = (String) iterator.next();
                                MireRiaUtil.deleteFileOrDirectory(new File(path));
                                deletedPaths.add(path);
                            }
                            freedSize += baseItem.size.get();
                        }
                    } else if (baseItem instanceof ApkItem) {
                        ApkItem apkItem = (ApkItem) baseItem;
                        File apkFile = new File(apkItem.key);
                        // A missing APK adds nothing; an existing one counts its size even if
                        // delete fails, and only a successful delete queues its path.
                        if (!apkFile.exists()) {
                            log.error("Apk file does not exist, name: " + apkItem.name, null);
                        } else {
                            if (apkFile.delete()) {
                                deletedPaths.add(apkItem.key);
                            } else {
                                log.error("Fail to delete apk file, path: " + apkItem.key, null);
                            }
                            freedSize += baseItem.size.get();
                        }
                    } else if (baseItem instanceof ServiceItem) {
                        ArrayList thumbnailPaths = ((ServiceItem) baseItem).children;
                        // Service items without paths are logged at debug level and add nothing.
                        if (CollectionUtils2.isEmpty(thumbnailPaths)) {
                            log.debug("galleryThumbnailJunkItem.paths is empty");
                        } else {
                            Iterator iterator = thumbnailPaths.iterator();
                            while (iterator.hasNext()) {
                                String path = (String) iterator.next();
                                MireRiaUtil.deleteFileOrDirectory(new File(path));
                                deletedPaths.add(path);
                            }
                            freedSize += baseItem.size.get();
                        }
                    }
                }
                // The batch is checked after each item, so one item with many paths can push it
                // well past 100 before the rescan.
                if (deletedPaths.size() >= 100) {
                    MediaStoreHelper.scanFiles(context, deletedPaths);
                    deletedPaths.clear();
                    log.debug("MediaStoreHelper scan");
                }
            }
            // Paths left under the batch size are rescanned after the loop, also after a cancel.
            if (!deletedPaths.isEmpty()) {
                MediaStoreHelper.scanFiles(context, deletedPaths);
                deletedPaths.clear();
                log.debug("MediaStoreHelper scan");
            }
        }
        // The atomic add lets category tasks finish in any order; a null or empty set adds 0.
        this.totalFreed.addAndGet(freedSize);
    }
}
