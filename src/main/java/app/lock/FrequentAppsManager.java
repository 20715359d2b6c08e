package app.lock;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core2.Logger;
import lockmodel.AppInfo;

/**
 * The apps used most in the last week, most used first, from the usage stats (empty without usage
 * access).
 */
public final class FrequentAppsManager {
    public static final Logger LOG = Logger.create(FrequentAppsManager.class);
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms.
     */
    public static final long PERIOD_MS = 7L * 24 * 3600 * 1000;

    /**
     * Only the application context is held, so the static instance keeps no screen.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile FrequentAppsManager instance;
    public final Context context;

    public FrequentAppsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FrequentAppsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FrequentAppsManager.class) {
                if (instance == null) {
                    // The first caller's context is used. Contexts passed later are ignored.
                    instance = new FrequentAppsManager(context);
                }
            }
        }
        return instance;
    }

    public ArrayList<AppInfo> getFrequentApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return apps;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats;
        try {
            stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - PERIOD_MS, now);
        } catch (Exception e) {
            LOG.error("Failed to query usage stats", e);
            return apps;
        }
        if (stats == null) {
            return apps;
        }
        List<UsageStats> used = new ArrayList<>();
        final Map<String, Long> totals = new HashMap<>();
        for (UsageStats s : stats) {
            // Apps with no foreground time, and this app, are left out.
            if (s.getTotalTimeInForeground() > 0 && !context.getPackageName().equals(s.getPackageName())) {
                Long prev = totals.get(s.getPackageName());
                // A package can have several entries. The first one stands for it, and the times
                // are summed in totals.
                if (prev == null) {
                    used.add(s);
                }
                totals.put(s.getPackageName(), (prev == null ? 0L : prev) + s.getTotalTimeInForeground());
            }
        }
        Collections.sort(used, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                // Comparing b to a gives descending totals, so the most used app comes first.
                return Long.compare(totals.get(b.getPackageName()), totals.get(a.getPackageName()));
            }
        });
        for (UsageStats s : used) {
            AppInfo app = new AppInfo(s.getPackageName());
            // Relies on AppInfo.equals to drop repeats.
            if (!apps.contains(app)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
