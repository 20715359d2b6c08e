package lockmonitor;

import android.annotation.SuppressLint;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.core2.Logger;
import applock.AppLockMonitor;

/**
 * Watches which app is in the foreground by polling the usage events on its own thread, and
 * reports every change of the top app to the AppLockMonitor. Runs between startMonitor and
 * stopMonitor.
 */
public final class LockMonitor {
    public static final Logger LOG = Logger.create(LockMonitor.class);
    /**
     * Poll period; each poll reads only the events since the previous poll.
     */
    public static final long POLL_INTERVAL_MS = 200;

    @SuppressLint("StaticFieldLeak")
    public static volatile LockMonitor instance;

    public final Context context;
    public final Handler handler;
    public AppLockMonitor appLockMonitor;
    public volatile boolean running = false;
    public String lastPackageName;
    public long lastQueryTime;

    public LockMonitor(Context context) {
        // The application context, so the static instance keeps no activity alive.
        this.context = context.getApplicationContext();
        // Every poll runs on this one looper thread, in order.
        HandlerThread thread = new HandlerThread("AppLockMonitor");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // A poll already queued when stopMonitor ran ends here without rescheduling itself.
            if (!running) {
                return;
            }
            checkForegroundApp();
            // Reposted after the check, so there is one chain and the gap is 200 ms plus the check
            // time.
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }
    };

    public synchronized void startMonitor() {
        // A second start would post a second chain of polls.
        if (running) {
            return;
        }
        LOG.debug("==> startMonitor");
        running = true;
        // Events older than the start are not replayed; the last hour is read once to know the
        // current top app.
        lastQueryTime = System.currentTimeMillis() - 3600 * 1000L;
        handler.post(pollTask);
    }

    public synchronized void stopMonitor() {
        LOG.debug("==> stopMonitor");
        running = false;
        handler.removeCallbacks(pollTask);
    }

    /**
     * Reads the usage events since the last poll; the latest activity that came to the front gives
     * the top app. A change is reported to the AppLockMonitor.
     */
    public void checkForegroundApp() {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        UsageEvents events;
        try {
            // The end bound is exclusive, so now + 1 takes in an event stamped exactly now.
            events = usm.queryEvents(lastQueryTime, now + 1);
        } catch (Exception e) {
            LOG.error("Failed to query usage events", e);
            return;
        }
        // Moved only after a successful query, so a failed query is retried over the same window.
        lastQueryTime = now;
        if (events == null) {
            return;
        }
        String topPackage = null;
        String topActivity = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Only the last resume in the window counts; earlier ones are passed over.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                topPackage = event.getPackageName();
                topActivity = event.getClassName();
            }
        }
        // No resume since the last poll: the top app is taken as unchanged.
        if (TextUtils.isEmpty(topPackage)) {
            return;
        }
        // Only a change of top app is reported.
        if (topPackage.equals(lastPackageName)) {
            return;
        }
        ForegroundEvent foregroundEvent = new ForegroundEvent();
        foregroundEvent.topPackageName = topPackage;
        foregroundEvent.activityName = topActivity;
        foregroundEvent.callerPackageName = lastPackageName;
        lastPackageName = topPackage;
        // Read once, so the listener checked is the one called.
        AppLockMonitor monitor = appLockMonitor;
        if (monitor != null) {
            monitor.onForegroundChanged(foregroundEvent);
        }
    }
}
