package app.scan;

import android.content.Context;

import app.junk.ScanCallback;
import app.resources.UsageCounters;

import java.util.Set;

/**
 * One junk scanner of a category: it reports what it finds through the callback.
 */
public abstract class BaseScanTask {
    public final Context context;
    /**
     * The category being filled; its records hold the items already found.
     */
    public final UsageCounters counters;
    /**
     * Installed package names at the start of the scan.
     */
    public final Set<String> packageNames;
    /**
     * Handed directly only to the group (cache) scanner.
     */
    public UsageCounters task;

    public BaseScanTask(Context context, UsageCounters counters, Set<String> packageNames) {
        // The application context is kept so a scanner that outlives an activity does not hold on
        // to it.
        this.context = context.getApplicationContext();
        this.counters = counters;
        this.packageNames = packageNames;
    }

    public abstract void scanJunk(ScanCallback callback);
}
