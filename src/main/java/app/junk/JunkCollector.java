package app.junk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import app.core2.Logger;
import app.itemmodel.BaseItem;
import app.itemmodel.FolderItem;
import app.itemmodel.PackageItem;
import app.mireria.MireRiaUtil;
import app.resources.ResourceEntry;
import app.resources.UsageCounters;
import app.servicestarter.AppUtils;
import app.servicestarter.FileSizeUtils;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Matches one batch of junk path patterns against external storage and files what it finds:
 * type 1 app caches of installed packages (category 0), type 2 leftovers of removed packages
 * (kept in ResultCache for the residual scanner), type 3 ad junk folders (category 1) and type 4
 * other junk folders (category 4).
 */
public final class JunkCollector implements Runnable {
    public static final Logger LOG = Logger.forClass(JunkCollector.class);
    public final Context context;
    public final List entries;
    public final SparseArray<UsageCounters> tasks;
    public final ScanController controller;

    public JunkCollector(Context context, List entries, SparseArray<UsageCounters> tasks,
                         ScanController controller) {
        this.context = context;
        this.entries = entries;
        this.tasks = tasks;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Every pattern is resolved against the primary external storage root.
        File root = Environment.getExternalStorageDirectory();
        for (Object obj : entries) {
            // Cancellation is checked only between patterns, so a pattern already being matched
            // runs to the end.
            if (controller.cancelled) {
                break;
            }
            ResourceEntry entry = (ResourceEntry) obj;
            if (TextUtils.isEmpty(entry.path)) {
                continue;
            }
            // Blank patterns, and those that split into no tokens, are skipped.
            ArrayList tokens = MireRiaUtil.splitPathPattern(entry.path);
            if (tokens.isEmpty()) {
                continue;
            }
            // A pattern starting with a regular expression is matched from the storage root.
            if (((String) tokens.get(0)).startsWith(">_<")) {
                tokens.add(0, "");
            }
            ArrayList<String> paths = new ArrayList<>();
            // Matches are collected into paths, starting from the folder named by the first token.
            MireRiaUtil.collectMatchingPaths(new File(root, (String) tokens.get(0)), tokens, 0, paths);
            if (paths.isEmpty()) {
                continue;
            }
            long size = 0;
            for (String path : paths) {
                size += FileSizeUtils.getFileSize(new File(path));
            }
            // Matches holding no bytes, such as empty folders, are not reported.
            if (size <= 0) {
                continue;
            }
            switch (entry.type) {
                case 1: {
                    // App cache counts only for packages in controller.packageNames.
                    if (entry.pkg == null || !controller.packageNames.contains(entry.pkg)) {
                        continue;
                    }
                    PackageItem item = new PackageItem(entry.pkg);
                    String label = AppUtils.getAppLabel(context, entry.pkg);
                    item.name = !TextUtils.isEmpty(label) ? label : entry.pkg;
                    // The second line of the item shows a suggestion text, not a file path.
                    item.path = context.getString(R.string.comment_suggest_to_clean);
                    item.children.addAll(paths);
                    item.selected = true;
                    // The total of every matched path, e.g. 2 MB and 3 MB give 5 MB.
                    item.size.set(size);
                    addItem(0, item);
                    break;
                }
                case 2: {
                    // Leftovers of an installed app are not junk; the residual scanner reports
                    // the others from the shared cache.
                    if (entry.pkg == null || controller.packageNames.contains(entry.pkg)) {
                        continue;
                    }
                    // Other threads may read and write this map, so every access holds its lock.
                    synchronized (ResultCache.map) {
                        List<String> known = (List<String>) ResultCache.map.get(entry.pkg);
                        if (known == null) {
                            known = new ArrayList<>();
                            ResultCache.map.put(entry.pkg, known);
                        }
                        // Paths are appended, so a package matched by several patterns collects
                        // all of them, and duplicates are kept.
                        known.addAll(paths);
                    }
                    break;
                }
                case 3:
                case 4: {
                    FolderItem item = new FolderItem();
                    // Without a name, the last segment of the first match names the folder.
                    item.name = !TextUtils.isEmpty(entry.name) ? entry.name : new File(paths.get(0)).getName();
                    item.items.addAll(paths);
                    item.selected = true;
                    item.size.set(size);
                    // Type 3 goes under category 1, and type 4 under category 4.
                    addItem(entry.type == 3 ? 1 : 4, item);
                    break;
                }
                default:
                    // Unknown types are logged and skipped, and the loop goes on.
                    LOG.warn("Unknown junk pattern type: " + entry);
            }
        }
    }

    /**
     * Adds an item to its category; a package already listed there takes the new paths and size.
     */
    public final void addItem(int category, BaseItem item) {
        UsageCounters counters = tasks.get(category);
        // An item for a category missing from tasks is dropped.
        if (counters == null) {
            return;
        }
        synchronized (controller.lock) {
            // indexOf finds an earlier entry through the item's equals.
            int index = counters.records.indexOf(item);
            // Only package items merge. A folder item is added even when an equal one is already
            // listed.
            if (item instanceof PackageItem && index != -1) {
                PackageItem existing = (PackageItem) counters.records.get(index);
                existing.children.addAll(((PackageItem) item).children);
                existing.size.addAndGet(item.size.get());
            } else {
                counters.records.add(item);
            }
        }
        // Both totals grow by the full size, whether the item was merged or added. They are
        // updated outside the lock.
        counters.rxBytes.addAndGet(item.size.get());
        counters.txBytes.addAndGet(item.size.get());
    }
}
