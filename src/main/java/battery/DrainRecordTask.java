/*
 * On each tick, records the battery percentage and monotonic time into the monitor's discharge
 * samples. It drops the oldest sample once the BatteryDrainRecordsSize remote limit (default 60)
 * is passed, then recomputes the discharge time.
 */
package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import app.remoteconfig.RemoteConfig;
import batterystate.BatterySample;

public final class DrainRecordTask extends TimerTask {
    public final BatteryMonitor monitor;

    public DrainRecordTask(BatteryMonitor batteryMonitor) {
        this.monitor = batteryMonitor;
    }

    @Override
    public final void run() {
        BatterySample sample = new BatterySample();
        sample.percent = this.monitor.getBatteryPercent();
        sample.timeMillis = SystemClock.elapsedRealtime();

        // Adds and trims under the list's own lock. updateDischargeTime runs after that lock is
        // released.
        synchronized (this.monitor.mDischargeSamples) {
            this.monitor.mDischargeSamples.add(sample);
            if (this.monitor.mDischargeSamples.size() > RemoteConfig.getInstance().getLong(60L, "app", "BatteryDrainRecordsSize")) {
                this.monitor.mDischargeSamples.remove(0);
            }
        }

        this.monitor.updateDischargeTime();
    }
}
