/*
 * Holds the state that the stats timer tasks share: the application context, in-memory counters, a
 * started flag and a static instance slot, plus one PrefsStore and one logger for all of them.
 */
package app.stats;

import app.core2.PrefsStore;
import android.content.Context;

import androidx.annotation.NonNull;

import app.core2.Logger;
import fancy.battery.MainApplication;

public final class ProcessStats {

    public static final Logger LOG = new Logger("pdaes");
    public static final PrefsStore prefs = new PrefsStore();

    public volatile boolean started;
    public final Context context;
    public int activeDays;
    public int heartbeatCount;
    public static volatile ProcessStats instance;

    public ProcessStats(@NonNull MainApplication application) {
        // The application context is kept, so this object does not hold on to an activity.
        context = application.getApplicationContext();
    }
}
