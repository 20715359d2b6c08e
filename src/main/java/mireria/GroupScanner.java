package mireria;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.core2.Logger;
import app.itemmodel.PackageItem;
import app.junk.ScanCallback;
import app.resources.UsageCounters;
import app.scan.BaseScanTask;
import app.servicestarter.AppUtils;
import app.servicestarter.FileSizeUtils;

import document.FileNode;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the external cache folders of installed apps (Android/data/&lt;package&gt;/cache) and
 * reports one item per package. Where Android/data can only be read through its granted document
 * tree, the folders are measured by a ScanTaskLoader over that tree.
 */
public final class GroupScanner extends BaseScanTask {
    public static final Logger LOG = Logger.forClass(GroupScanner.class);
    /**
     * The document-tree URI of primary storage's Android/data folder; reading it needs that tree
     * granted.
     */
    public static final String ANDROID_DATA_TREE_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    public GroupScanner(Context context, UsageCounters usageCounters, Set<String> packageNames) {
        super(context, usageCounters, packageNames);
    }

    @Override
    public void scanJunk(ScanCallback callback) {
        // Copied and sorted, so packages are scanned in name order and the given set is left
        // unchanged.
        List<String> packages = new ArrayList<>(packageNames);
        Collections.sort(packages);
        // The app's own cache is never reported.
        packages.remove(context.getPackageName());
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // Below Android 11, or wherever the folder is still listable, the files are read directly.
        if (Build.VERSION.SDK_INT < 30 || dataDir.listFiles() != null || !AppUtils.hasAndroidDataAccess(context)) {
            for (String packageName : packages) {
                if (callback.isCancelled()) {
                    break;
                }
                File cacheDir = new File(new File(dataDir, packageName), "cache");
                if (!cacheDir.isDirectory()) {
                    continue;
                }
                long size = FileSizeUtils.getFileSize(cacheDir);
                // Empty or unreadable caches (size 0 or less) are not reported.
                if (size <= 0) {
                    continue;
                }
                PackageItem item = newPackageItem(packageName, size);
                item.children.add(cacheDir.getAbsolutePath());
                // The size is reported before the item it belongs to.
                callback.onSizeFound(size);
                callback.onItemFound(item);
            }
            return;
        }
        scanDocumentTree(packages, callback);
    }

    public final PackageItem newPackageItem(String packageName, long size) {
        PackageItem item = new PackageItem(packageName);
        String label = AppUtils.getAppLabel(context, packageName);
        // Falls back to the package name when the app has no label.
        item.name = TextUtils.isEmpty(label) ? packageName : label;
        item.path = context.getString(R.string.comment_suggest_to_clean);
        item.selected = true;
        item.size.set(size);
        return item;
    }

    /**
     * Queues one batch per package cache folder found in the Android/data tree and lets worker
     * threads measure them; the loader reports each package once its batch is done.
     */
    public final void scanDocumentTree(List<String> packages, ScanCallback callback) {
        FileNode root = FileNode.fromTreeUri(context, Uri.parse(ANDROID_DATA_TREE_URI));
        ScanTaskLoader loader = new ScanTaskLoader(context);
        loader.progressListener = new CancelCheckSupplier(callback);
        loader.resultCallback = new ScannedItemConsumer(callback);
        for (String packageName : packages) {
            if (callback.isCancelled()) {
                return;
            }
            FileNode packageDir = root.findFile(packageName);
            // A package with no folder, or with no cache subfolder, is skipped.
            FileNode cacheDir = packageDir == null ? null : packageDir.findFile("cache");
            if (cacheDir == null || !cacheDir.isDirectory()) {
                continue;
            }
            ScanTaskLoader.Batch batch = loader.new Batch(packageName, cacheDir.getPath().toString());
            // Added under the loader's lock before its batch is queued.
            synchronized (loader) {
                loader.activeIds.add(packageName);
            }
            batch.enqueue(new AsListSupplier(cacheDir));
        }
        // No batch was queued, so there is nothing to measure and no threads are started.
        if (loader.activeIds.isEmpty()) {
            return;
        }
        // All workers are built before the pool starts, so a failed lookup starts none of them.
        Runnable[] workers = new Runnable[loader.threadCount];
        try {
            // The queue is drained by the app's shared task runnable (kind 2); it is looked up by
            // name so this scanner does not tie its build to the screens that runnable also serves.
            Constructor<?> constructor = Class.forName("app.handlers.CleanTaskRunnable")
                    .getConstructor(Object.class, int.class);
            for (int i = 0; i < workers.length; i++) {
                workers[i] = (Runnable) constructor.newInstance(loader, 2);
            }
        } catch (ReflectiveOperationException e) {
            LOG.error("No task runnable to measure the Android/data caches", e);
            return;
        }
        ExecutorService executor = Executors.newFixedThreadPool(loader.threadCount);
        loader.executor = executor;
        for (Runnable worker : workers) {
            executor.execute(worker);
        }
        // shutdown lets the queued workers finish but accepts no new tasks.
        executor.shutdown();
        try {
            // Blocks the scanning thread until all workers end, or for at most 30 minutes.
            executor.awaitTermination(30L, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // An interrupt ends the wait; the workers may still be running.
            LOG.error(null, e);
        }
    }
}
