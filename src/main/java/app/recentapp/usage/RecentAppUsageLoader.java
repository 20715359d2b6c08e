/*
 * Totals foreground time per app over [startTime, endTime] as AppUsageEntry records and posts them
 * to presenter.screenTimeItems. Ranges above three days sum daily aggregated UsageStats per
 * package. Other ranges, including exactly three days, sum session durations rebuilt from raw
 * events in the same way as RecentAppTimeLoader. Both paths fill one map keyed by package name,
 * and excluded packages are filtered out only at the end. An unavailable usage service yields an
 * empty posted list.
 */
package app.recentapp.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import app.servicestarter.AppUtils;
import app.math.ops.DurationFormatter;
import app.recentapp.entry.AppUsageEntry;

import fancy.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.common.CollectionUtils3;

public final class RecentAppUsageLoader implements Runnable {
    public final RecentAppMainPresenter presenter;
    public final long startTime;
    public final long endTime;

    public RecentAppUsageLoader(RecentAppMainPresenter presenter, long startTime, long endTime){
        this.presenter = presenter;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run(){
        RecentAppMainPresenter presenter = this.presenter;
        DurationFormatter usageHelper = presenter.usageHelper;
        ArrayList<AppUsageEntry> list = new ArrayList<>();
        Context context = usageHelper.context;
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        if (usageStatsManager != null) {
            // One entry per package; the app name is looked up through AppUtils only when a
            // package is first seen, and later buckets or sessions only add to usageTime.
            HashMap<String, AppUsageEntry> entriesByPackage = new HashMap<>();
            long endTime = this.endTime;
            long startTime = this.startTime;
            // Ranges longer than three days are computed from aggregated stats
            if (endTime - startTime > 259200000L) {
                List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
                if (statsList != null) {
                    for (UsageStats stats : statsList) {
                        // Skips buckets with no foreground time or last used at or before
                        // startTime, so a daily bucket that overlaps the start but was last used
                        // earlier is ignored.
                        if (stats.getTotalTimeInForeground() > 0L && stats.getLastTimeUsed() > startTime) {
                            AppUsageEntry entry = entriesByPackage.get(stats.getPackageName());
                            if (entry == null) {
                                entriesByPackage.put(stats.getPackageName(),
                                        new AppUsageEntry(AppUtils.getAppName(context, stats.getPackageName()), stats.getPackageName(),
                                        stats.getTotalTimeInForeground()));
                                continue;
                            }
                            long usageTime = entry.usageTime;
                            entry.usageTime = stats.getTotalTimeInForeground() + usageTime;
                        }
                    }
                }
            } else {
                // Events are grouped into runs of consecutive same-package events, and switching
                // package closes the run.
                LinkedList<LinkedList<UsageEvents.Event>> sessions = new LinkedList<>();
                UsageEvents events = usageStatsManager.queryEvents(startTime, endTime);
                while (events != null && events.hasNextEvent()) {
                    // A new Event each pass, because the filled object is stored in a session and
                    // must not be overwritten by the next read.
                    UsageEvents.Event event = new UsageEvents.Event();
                    // 23 = activity stopped, 11 = standby bucket changed
                    if (events.getNextEvent(event) && event.getEventType() != 23 && event.getEventType() != 11) {
                        if (!sessions.isEmpty() && Objects.equals(sessions.getLast().getLast().getPackageName(), event.getPackageName())) {
                            sessions.getLast().addLast(event);
                            continue;
                        }
                        LinkedList<UsageEvents.Event> session = new LinkedList<>();
                        session.addLast(event);
                        sessions.addLast(session);
                    }
                }
                for (LinkedList<UsageEvents.Event> session : sessions) {
                    String packageName = session.getFirst().getPackageName();
                    // First move-to-foreground event of the session
                    UsageEvents.Event resumeEvent = null;
                    for (UsageEvents.Event sessionEvent : session) {
                        if (sessionEvent.getEventType() == 1) {
                            resumeEvent = sessionEvent;
                            break;
                        }
                    }
                    // Last move-to-background event of the session
                    UsageEvents.Event pauseEvent = null;
                    ListIterator<UsageEvents.Event> iterator = session.listIterator(session.size());
                    while (iterator.hasPrevious()) {
                        UsageEvents.Event sessionEvent = iterator.previous();
                        if (sessionEvent.getEventType() == 2) {
                            pauseEvent = sessionEvent;
                            break;
                        }
                    }
                    // Example: two sessions of one package lasting 60,000 and 30,000 ms give one
                    // entry of 90,000 ms.
                    if (resumeEvent != null && pauseEvent != null && resumeEvent.getTimeStamp() < pauseEvent.getTimeStamp()) {
                        AppUsageEntry entry = entriesByPackage.get(packageName);
                        if (entry == null) {
                            // The entry starts at 0 and is stored only after a duration is added,
                            // so packages with no valid session never appear.
                            entry = new AppUsageEntry(AppUtils.getAppName(context, packageName), packageName, 0L);
                        }
                        long usageTime = entry.usageTime;
                        entry.usageTime = pauseEvent.getTimeStamp() - resumeEvent.getTimeStamp() + usageTime;
                        entriesByPackage.put(packageName, entry);
                    }
                }
            }
            Collection<AppUsageEntry> collection = entriesByPackage.values();
            // Replaces the earlier list so only non-excluded entries reach the presenter, in
            // HashMap order.
            list = new ArrayList<>();
            if (CollectionUtils3.isNotEmpty(collection)) {
                for (AppUsageEntry entry : collection) {
                    if (!usageHelper.isPackageExcluded(entry.packageName)) {
                        list.add(entry);
                    }
                }
            }
        }
        presenter.screenTimeItems.postValue(list);
    }
}
