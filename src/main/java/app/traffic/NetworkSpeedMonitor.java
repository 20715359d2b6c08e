/*
 * Measures device-wide network speed by sampling the total received and sent byte counters on a
 * background thread about every four seconds, and passes each new speed reading to the registered
 * observers. The app-state listener starts monitoring from onStart and stops it from onStop by
 * setting sessionToken to 0. Each thread copies the token it was started with and keeps looping
 * only while that copy equals the shared token, so changing the token is enough to stop it.
 * startMonitor either starts a fresh thread or revives the one still running.
 */
package app.traffic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.common.ThreadUtils;
import app.core2.CrashReporter;
import app.core2.Logger;
import appstate.AppStateTracker;
import util.LongPair;

public final class NetworkSpeedMonitor {

    @SuppressLint("StaticFieldLeak")
    public static volatile NetworkSpeedMonitor instance;

    public static final Logger LOG = Logger.forClass(NetworkSpeedMonitor.class);

    public final Context context;

    /**
     * These three fields hold the counters and the time of the last sample that was accepted; they
     * are the baseline for the next speed reading.
     */
    public volatile long lastRxBytes;
    public volatile long lastTxBytes;
    public volatile long lastSampleTime;
    /**
     * The most recent speed reading, kept so it can be read without waiting for the next sample.
     */
    public volatile LongPair lastSpeed;

    // A monitor thread keeps running only while its token equals this one; 0 stops it.
    public volatile long sessionToken = 0;
    public MonitorThread monitorThread;

    /**
     * A copy-on-write list, so the monitor thread can iterate over it while observers are added or
     * removed on other threads.
     */
    public final List<TrafficObserver> observers = new CopyOnWriteArrayList<>();

    public final AppStateTracker.Listener listener = new AppStateTracker.Listener() {

        @Override
        public final void onStart() {
            startMonitor();
        }

        @Override
        public final void onStop() {
            sessionToken = 0;
        }
    };

    @SuppressLint("HardwareIds")
    public NetworkSpeedMonitor(Context context) {
        // Keeps the application context so the monitor does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    public final void startMonitor() {
        // Without observers no thread is started, because no one would receive the readings.
        if (observers.isEmpty()) {
	    LOG.debug("no observer");
	    return;
	}
	if (monitorThread == null || monitorThread.finished) {
	    LOG.debug("==> startNewMonitorThread");
	    sessionToken = SystemClock.elapsedRealtime();
	    monitorThread = new MonitorThread(sessionToken);
	    monitorThread.start();
	    return;
	}
	// Uses the same lock the thread takes when it sets finished, so the check here and that final
	// write do not interleave.
	synchronized (MonitorThread.class) {
	    if (monitorThread.finished) {
		LOG.debug("==> startNewMonitorThread");
		sessionToken = SystemClock.elapsedRealtime();
		monitorThread = new MonitorThread(sessionToken);
		monitorThread.start();
	    } else {
	        // The thread has not exited yet, for example after onStop set the token to 0 while the
	        // thread was sleeping. Putting its token back keeps that thread running instead of
	        // starting a second one.
	        sessionToken = monitorThread.sessionToken;
	    }
	}
    }
    
    public final class MonitorThread extends Thread {

        public final long sessionToken;
        public volatile boolean finished = false;
        
        public MonitorThread(long sessionToken) {
            this.sessionToken = sessionToken;
        }
        
        @Override
        public final void run() {
            while (sessionToken == NetworkSpeedMonitor.this.sessionToken) {
                try {
                    long rxBytes = TrafficStats.getTotalRxBytes();
                    long txBytes = TrafficStats.getTotalTxBytes();
                    long currSampleTime = SystemClock.elapsedRealtime();
                    // Elapsed time is counted in whole seconds. A gap of 8000 ms with 40000 more
                    // bytes sent gives 8 s and 5000 bytes per second. A gap under 1000 ms gives 0,
                    // so the sample is dropped and the baseline is left as it was.
                    long timeSpent = (currSampleTime - lastSampleTime) / 1000L;
                    if (timeSpent > 0) {
                        long txSpeed = (txBytes - lastTxBytes) / timeSpent;
                        long rxSpeed = (rxBytes - lastRxBytes) / timeSpent;
                        LongPair speed = new LongPair((int) txSpeed, (int) rxSpeed);
                        lastRxBytes = rxBytes;
                        lastTxBytes = txBytes;
                        lastSpeed = speed;
			lastSampleTime = currSampleTime;
			observers.forEach(new TrafficObserverNotifier(speed));
                    }
                } catch (Exception e) {
                    // A failed sample is logged and reported, and the loop carries on with the
                    // next sample.
                    LOG.error(null, e);
                    CrashReporter.getInstance().recordError(e);
                }
                // Sleeps after every pass, even a failed one, so a stop only takes effect at the
                // next token check.
                ThreadUtils.sleep(4000L);
            }
            LOG.debug("stopMonitorNetwork");
            synchronized(MonitorThread.class) {
                finished = true;
            }
        }
    }
}
