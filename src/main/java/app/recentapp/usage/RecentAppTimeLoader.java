/*
 * Builds a list of DailyUsageEntry records over [startTime, endTime] and posts it to
 * presenter.appItems. run reaches UsageStatsManager through the context of the presenter's
 * DurationFormatter. Short ranges are rebuilt from raw foreground and background events, giving
 * one entry per session. Longer ranges come from daily aggregated stats whose foreground time is
 * spread over calendar days. Packages the formatter marks as excluded are skipped in both paths,
 * and an unavailable usage service still posts an empty list.
 */
package app.recentapp.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;

import fancy.lib.recentapp.ui.presenter.RecentAppMainPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.common.CollectionUtils3;
import app.math.ops.DurationFormatter;
import app.recentapp.entry.DailyUsageEntry;

/**
 * Inputs are fixed at construction; each call to run rebuilds its list from scratch and shares no
 * state between calls.
 */
public final class RecentAppTimeLoader implements Runnable {
    public final RecentAppMainPresenter presenter;
    public final long startTime;
    public final long endTime;

    public RecentAppTimeLoader(RecentAppMainPresenter presenter, long startTime, long endTime) {
        this.presenter = presenter;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        RecentAppMainPresenter presenter = this.presenter;
        DurationFormatter usageHelper = presenter.usageHelper;
        ArrayList<DailyUsageEntry> list = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) usageHelper.context.getSystemService("usagestats");
        if (usageStatsManager != null) {
            long endTime = this.endTime;
            long startTime = this.startTime;
            // Ranges shorter than three days are computed from raw events
            if (endTime - startTime < 259200000L) {
                // Each inner list is a run of consecutive events from one package, and a change of
                // package starts a new run, so the order A, B, A yields three sessions, not two.
                LinkedList<LinkedList<UsageEvents.Event>> sessions = new LinkedList<>();
                UsageEvents events = usageStatsManager.queryEvents(startTime, endTime);
                while (events != null && events.hasNextEvent()) {
                    // A fresh Event is needed on every pass because getNextEvent fills the object
                    // it is given and each one is kept in a session; reusing one would make every
                    // stored reference show the last event read.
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
                // One entry per session, not per day, so a package opened three times contributes
                // three entries.
                for (LinkedList<UsageEvents.Event> session : sessions) {
                    if (usageHelper.isPackageExcluded(session.getFirst().getPackageName())) {
                        continue;
                    }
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
                    // Sessions lacking either event, or whose last background event precedes the
                    // first foreground event, add nothing.
                    if (resumeEvent != null && pauseEvent != null && resumeEvent.getTimeStamp() < pauseEvent.getTimeStamp()) {
                        long timeStamp = resumeEvent.getTimeStamp();
                        pauseEvent.getTimeStamp();
                        // Example: foreground at 10,000 and background at 70,000 gives an entry
                        // stamped 10,000 with 60,000 ms.
                        long duration = pauseEvent.getTimeStamp() - resumeEvent.getTimeStamp();
                        list.add(new DailyUsageEntry(timeStamp, duration));
                    }
                }
            } else {
                // Keyed by Calendar.DAY_OF_YEAR, so all buckets falling on the same day number
                // share one entry, stamped with the timestamp of the first bucket seen for that
                // day.
                HashMap<Integer, DailyUsageEntry> entriesByDay = new HashMap<>();
                List<UsageStats> statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, startTime, endTime);
                if (statsList != null) {
                    Calendar calendar = Calendar.getInstance();
                    for (UsageStats stats : statsList) {
                        if (usageHelper.isPackageExcluded(stats.getPackageName())) {
                            continue;
                        }
                        long foregroundTime = stats.getTotalTimeInForeground();
                        calendar.setTimeInMillis(stats.getFirstTimeStamp());
                        // Hour of the bucket's first timestamp, clamped to 1..23 so the split
                        // always leaves a share for each day; hour 0 counts as 1.
                        int hour = Math.min(23, Math.max(1, calendar.get(Calendar.HOUR_OF_DAY)));
                        int firstDay = calendar.get(Calendar.DAY_OF_YEAR);
                        DailyUsageEntry firstEntry = entriesByDay.get(firstDay);
                        if (firstEntry == null) {
                            long firstTimeStamp = stats.getFirstTimeStamp();
                            stats.getFirstTimeStamp();
                            firstEntry = new DailyUsageEntry(firstTimeStamp, 0L);
                        }
                        // Split the foreground time between the first and the last day by hour of day
                        double previousUsage = firstEntry.usageTime;
                        double foreground = foregroundTime;
                        double hours = hour;
                        // Example: 4,800,000 ms of foreground starting at hour 6 adds 18/24 ×
                        // 4,800,000 = 3,600,000 to the first day, and the last-day step below adds
                        // 6/24 × 4,800,000 = 1,200,000. When both timestamps fall on the same day,
                        // both shares land in one entry and sum to the full time. The long casts
                        // drop fractions.
                        firstEntry.usageTime = (long) ((24.0 - hours) / 24.0 * foreground + previousUsage);
                        entriesByDay.put(firstDay, firstEntry);
                        calendar.setTimeInMillis(stats.getLastTimeStamp());
                        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
                        DailyUsageEntry lastEntry = entriesByDay.get(lastDay);
                        if (lastEntry == null) {
                            long lastTimeStamp = stats.getLastTimeStamp();
                            stats.getLastTimeStamp();
                            lastEntry = new DailyUsageEntry(lastTimeStamp, 0L);
                        }
                        lastEntry.usageTime = (long) (hours / 24.0 * foreground + lastEntry.usageTime);
                        entriesByDay.put(lastDay, lastEntry);
                    }
                }
                Collection<DailyUsageEntry> collection = entriesByDay.values();
                ArrayList<DailyUsageEntry> entriesInRange = new ArrayList<>();
                if (CollectionUtils3.isNotEmpty(collection)) {
                    for (DailyUsageEntry entry : collection) {
                        // Keeps only days whose entry timestamp is strictly after startTime, so an
                        // entry stamped exactly at startTime is dropped; the order follows the
                        // HashMap, not the date.
                        if (entry.timestamp > startTime) {
                            entriesInRange.add(entry);
                        }
                    }
                }
                list.addAll(entriesInRange);
            }
        }
        // Posted in every case, so the observer receives an empty list when the usage service is
        // missing or nothing matched.
        presenter.appItems.postValue(list);
    }
}
