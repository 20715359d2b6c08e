package fancy.lib.appdiary.ui.presenter;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.core2.Logger;
import app.core2.ThreadPools;
import app.packageinfo.PackageInfoList;
import app.packageinfo.PackageKey;
import app.ui2.CallbackRunnable;
import app.view.messaging.MessagingView;

import presenter.BasePresenter;

/**
 * Loads the app usage of the last year off the main thread and hands it to the view through
 * CallbackRunnable (kind 1).
 */
public class YearlyAppUsagePresenter extends BasePresenter<MessagingView> {
    public static final Logger LOG = Logger.getLogger(YearlyAppUsagePresenter.class);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onTakeView(MessagingView view) {
        final Context context = view.getContext().getApplicationContext();
        ThreadPools.highPriorityPool.execute(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // The range runs from this moment a year ago up to now.
                calendar.add(Calendar.YEAR, -1);
                PackageInfoList list = loadUsage(context, calendar.getTimeInMillis(), System.currentTimeMillis());
                // The list is delivered on the main thread as kind 1.
                mainHandler.post(new CallbackRunnable(1, YearlyAppUsagePresenter.this, list));
            }
        });
    }

    /**
     * Time in foreground per installed app between begin and end (summed over the usage-stats
     * buckets), apps never in the foreground left out, most used first. Empty without usage
     * access.
     */
    public static PackageInfoList loadUsage(Context context, long begin, long end) {
        PackageInfoList list = new PackageInfoList();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // No usage stats service: empty list.
        if (manager == null) {
            return list;
        }
        List<UsageStats> stats;
        try {
            // INTERVAL_BEST lets the system pick bucket sizes, so one package can have several
            // entries; they are summed below.
            stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end);
        } catch (Exception e) {
            LOG.error("Fail to query usage stats", e);
            return list;
        }
        if (stats == null) {
            return list;
        }
        PackageManager packageManager = context.getPackageManager();
        HashMap<String, PackageKey> byPackage = new HashMap<>();
        for (UsageStats stat : stats) {
            long time = stat.getTotalTimeInForeground();
            // Entries with no foreground time add nothing and get no lookup.
            if (time <= 0) {
                continue;
            }
            String packageName = stat.getPackageName();
            PackageKey key = byPackage.get(packageName);
            if (key == null) {
                ApplicationInfo info;
                try {
                    // Packages no longer installed are skipped, and looked up again for each of
                    // their entries.
                    info = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                key = new PackageKey(packageName);
                key.label = packageManager.getApplicationLabel(info).toString();
                byPackage.put(packageName, key);
            }
            // cacheSize holds foreground milliseconds and lastModified the latest use: buckets of
            // 60000 and 30000 give 90000.
            key.cacheSize += time;
            key.lastModified = Math.max(key.lastModified, stat.getLastTimeUsed());
        }
        list.entries.addAll(byPackage.values());
        Collections.sort(list.entries, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Descending: the most used app comes first.
                return Long.compare(((PackageKey) b).cacheSize, ((PackageKey) a).cacheSize);
            }
        });
        for (PackageKey key : byPackage.values()) {
            // Total of all apps, e.g. 90000 + 45000 = 135000 ms.
            list.totalSize += key.cacheSize;
        }
        return list;
    }
}
