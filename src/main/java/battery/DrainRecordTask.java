package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import app.remoteconfig.RemoteConfig;
import batterydata.BatterySample;

public final class DrainRecordTask extends TimerTask {
    public final BatteryMonitor monitor;

    public DrainRecordTask(BatteryMonitor batteryMonitor) {
        this.monitor = batteryMonitor;
    }

    @Override
    public final void run() {
        BatterySample sample = new BatterySample();
        sample.percent = this.monitor.getBatteryPercent();
        sample.timestamp = SystemClock.elapsedRealtime();

        synchronized (this.monitor.dischargeSamples) {
            this.monitor.dischargeSamples.add(sample);
            if (this.monitor.dischargeSamples.size() > RemoteConfig.getInstance().getLong(60L, "app", "BatteryDrainRecordsSize")) {
                this.monitor.dischargeSamples.remove(0);
            }
        }

        this.monitor.updateDischargeTime();
    }
}
