/*
 * On each timer tick, records the battery percentage with a monotonic timestamp into the monitor's
 * charge sample list. It then has the monitor recompute the charge time.
 */
package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import app.remoteconfig.RemoteConfig;
import batterystate.BatterySample;

public final class ChargeRecordTask extends TimerTask {
    public final BatteryMonitor monitor;


    public ChargeRecordTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        BatterySample sample = new BatterySample();


        sample.percent = this.monitor.getBatteryPercent();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        sample.timeMillis = SystemClock.elapsedRealtime();

        synchronized (this.monitor.mChargeSamples) {
            this.monitor.mChargeSamples.add(sample);
            // Removes at most one entry per tick, so the list holds at the remotely configured
            // size, which defaults to 60.
            if (this.monitor.mChargeSamples.size() > RemoteConfig.getInstance().getLong(60L, "app", "BatteryChargeRecordsSize")) {
                this.monitor.mChargeSamples.remove(0);
            }
        }

        this.monitor.updateChargeTime();
    }


}
