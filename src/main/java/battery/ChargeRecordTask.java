package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import app.remoteconfig.RemoteConfig;
import batterydata.BatterySample;

public final class ChargeRecordTask extends TimerTask {
    public final BatteryMonitor monitor;


    public ChargeRecordTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        BatterySample sample = new BatterySample();


        sample.percent = this.monitor.getBatteryPercent();
        sample.timestamp = SystemClock.elapsedRealtime();

        synchronized (this.monitor.chargeSamples) {
            this.monitor.chargeSamples.add(sample);
            if (this.monitor.chargeSamples.size() > RemoteConfig.getInstance().getLong(60L, "app", "BatteryChargeRecordsSize")) {
                this.monitor.chargeSamples.remove(0);
            }
        }

        this.monitor.updateChargeTime();
    }


}
