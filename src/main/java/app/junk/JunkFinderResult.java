package app.junk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.SparseArray;

import app.core2.Logger;
import app.resources.UsageCounters;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One junk scan: the five category counters (0 cache, 1 ad junk, 2 obsolete APK, 3 residual files,
 * 4 clean more), the pattern scan controller and the scanner runner that fill them.
 */
public final class JunkFinderResult {
    public static final Logger LOG = Logger.forClass(JunkFinderResult.class);
    public static final int[] CATEGORIES = {0, 1, 2, 3, 4};

    public final Context context;
    /**
     * Set by the presenters to stop the scan; checked between the two scan phases.
     */
    public volatile boolean cancelled = false;
    public SparseArray<UsageCounters> categoryItems = new SparseArray<>();
    public ScanController controller;
    public ScanRunner runner;
    public ScanController.ScanResults patterns;

    public JunkFinderResult(Context context) {
        // The application context is kept, so a scan that outlives a screen does not hold on to
        // it.
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the scan over with empty categories. With loadPatterns, or when none were loaded yet,
     * the path patterns are read again from the junk database.
     */
    public final void reset(boolean loadPatterns) {
        cancelled = false;
        // The new array is filled before it is assigned, so readers of categoryItems never see a
        // part-filled one. The controller and runner share this same array.
        SparseArray<UsageCounters> items = new SparseArray<>();
        for (int category : CATEGORIES) {
            items.put(category, new UsageCounters(category));
        }
        categoryItems = items;
        // Cached results of the previous scan are dropped along with the old categories.
        ResultCache.map.clear();

        HashSet<String> packageNames = new HashSet<>();
        // Flags 0 is enough because only the package names are read.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            packageNames.add(info.packageName);
        }

        controller = new ScanController(context, items, packageNames);
        runner = new ScanRunner(context, items, packageNames);
        // Loaded patterns are reused across resets unless a reload is asked for, so the database
        // is read once per instance.
        if (loadPatterns || patterns == null) {
            patterns = loadPatterns(controller.database);
        }
        // The controller gets the patterns even when they were reused.
        controller.results = patterns;
    }

    /**
     * Reads the four pattern kinds of the junk database; a missing database gives empty lists.
     */
    public static ScanController.ScanResults loadPatterns(AppDatabase database) {
        ScanController.ScanResults results = new ScanController.ScanResults();
        results.mainPatterns = orEmpty(database.queryByType(1));
        results.androidDataPatterns = orEmpty(database.queryByType(2));
        results.externalPatterns = orEmpty(database.queryByType(3));
        results.extraPatterns = orEmpty(database.queryByType(4));
        LOG.debug("Junk patterns loaded: " + (results.mainPatterns.size() + results.androidDataPatterns.size()
                + results.externalPatterns.size() + results.extraPatterns.size()));
        return results;
    }

    public static ArrayList orEmpty(ArrayList list) {
        // A non-null list is returned as it is, not copied.
        return list != null ? list : new ArrayList();
    }
}
