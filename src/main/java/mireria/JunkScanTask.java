/*
 * Finds leftover files of apps that are no longer installed and reports them as cleanable items.
 * For each package in ResultCache.map that is not installed, it adds up the sizes of the package's
 * cached paths and wraps the total in a ProcessItem preselected for cleaning. It passes that item
 * to the callback unless the counters' records already hold an equal item. The callback's
 * isCancelled flag is checked before each package, so a cancel stops the walk between packages.
 */
package mireria;

import android.content.Context;
import android.text.TextUtils;

import app.junk.AppNameResolver;
import app.junk.ResultCache;
import app.junk.ScanCallback;
import app.common.CollectionUtils2;
import app.servicestarter.AppUtils;
import app.servicestarter.FileSizeUtils;
import app.resources.UsageCounters;
import app.itemmodel.ProcessItem;

import fancybattery.clean.security.phonemaster.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.scan.BaseScanTask;

public final class JunkScanTask extends BaseScanTask {

    /**
     * Field initializers run after the superclass constructor returns, so this resolver gets the
     * context that constructor stored.
     */
    public final AppNameResolver labelResolver = new AppNameResolver(context);

    public JunkScanTask(final Context context,
                        final UsageCounters records,
                        final Set<String> whitelist) {
        super(context, records, whitelist);
    }

    @Override
    public final void scanJunk(ScanCallback callback) {
        Set<Map.Entry<String, List<String>>> entries = ResultCache.map.entrySet();
        if (!CollectionUtils2.isEmpty(entries)) {
            for (Map.Entry<String, List<String>> next : entries) {
                if (callback.isCancelled()) {
                    break;
                }
                String pkg = next.getKey();
                // Installed packages are skipped; only packages that are no longer installed count
                // as leftovers.
                if (AppUtils.isPackageInstalled(context, pkg)) {
                    continue;
                }
                List<String> path = next.getValue();
                long size = 0;
                if (!CollectionUtils2.isEmpty(path)) {
                    for (String s : path) {
                        size += FileSizeUtils.getFileSize(new File(s));
                    }
                }
                // Entries whose path list is missing or empty, or whose files sum to zero bytes,
                // produce no item.
                if (size <= 0) {
                    continue;
                }
                ProcessItem processInfo = new ProcessItem(pkg);

                String label = this.labelResolver.getAppName(pkg);
                if (!TextUtils.isEmpty(label)) {
                    processInfo.name = label;
                } else {
                    processInfo.name = pkg;
                }

                processInfo.path = context.getString(R.string.comment_suggest_to_clean);
                processInfo.children.addAll(path);
                processInfo.selected = true;
                processInfo.size.set(size);

                // An item found in records is dropped before anything is reported, so neither its
                // size nor the item reaches the callback.
                if (!CollectionUtils2.isEmpty(((UsageCounters) counters).records)) {
                    if (((UsageCounters) counters).records.contains(processInfo)) {
                        continue;
                    }
                }

                callback.onSizeFound(processInfo.size.get());
                callback.onItemFound(processInfo);
            }
        }
    }
}
