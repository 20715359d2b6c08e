/*
 * Timer task that sends at most one "th_process_daily_alive" analytics event per 24 hours and then
 * records the send time. The event carries the owner's active-day count plus start and alive-time
 * figures read from preferences.
 */
package app.stats;

import app.core2.PrefsStore;
import android.content.Context;

import analytics.Analytics;

import java.util.HashMap;
import java.util.TimerTask;

public final class DailyAliveTask extends TimerTask {

    public final ProcessStats owner;

    public DailyAliveTask(ProcessStats stats) {
        owner = stats;
    }

    @Override
    public final void run() {
        PrefsStore store = ProcessStats.prefs;
        ProcessStats processStats = owner;
        Context context = processStats.context;

        long lastSendTime = store.getLongPref(context, "last_send_event_time");

        // A stored time of 0 or less means no earlier send, so the event goes out.
        if (lastSendTime > 0) {
            long spend = System.currentTimeMillis() - lastSendTime;
            // The window is 86,400,000 ms. Example: a send 3 hours ago gives a spend of
            // 10,800,000, inside the window, so the run returns. A stored time ahead of the clock
            // gives a negative spend, and the event is sent.
            if (spend > 0 && spend < 24 * 60 * 60 * 1000L) {
                ProcessStats.LOG.debug("Already sent in one day, don't send progress_active_days event again");
                return;
            }
        }

        // Incremented before reporting, so the first event from an owner that starts at 0 reports
        // 1.
        processStats.activeDays++;
        ProcessStats.LOG.debug("==> Send process_daily_alive, ProgressActiveDays: " + processStats.activeDays);

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("progress_active_days", processStats.activeDays);
        map.put("progress_start_count", store.getLongPref(context, "process_start_count"));
        map.put("last_process_alive_duration", store.getLongPref(context, "last_process_alive_duration"));
        map.put("current_process_alive_duration", System.currentTimeMillis() - store.getLongPref(context, "process_start_time"));
        analytics.trackEvent("th_process_daily_alive", map);
        // Saved only after the event is tracked, so a run that returns early leaves the last send
        // time unchanged.
        store.putLongPref(context, "last_send_event_time", System.currentTimeMillis());
    }
}
