/*
 * Timer task that, on each run, adds one to the owner's heartbeatCount and saves the current time
 * under "last_heartbeat_time" through the shared preference store.
 */
package app.stats;

import app.core2.PrefsStore;
import java.util.TimerTask;

public final class HeartbeatTask extends TimerTask {

    public final ProcessStats owner;

    public HeartbeatTask(ProcessStats stats) {
        owner = stats;
    }

    @Override
    public final void run() {
        ProcessStats processStats = owner;
        PrefsStore store = ProcessStats.prefs;

        processStats.heartbeatCount++;
        store.putLongPref(processStats.context, "last_heartbeat_time", System.currentTimeMillis());
        ProcessStats.LOG.debug("onHeartbeat: " + processStats.heartbeatCount);
    }
}
