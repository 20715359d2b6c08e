/*
 * Samples battery current, voltage and temperature on a timer thread and hands the sample to the
 * monitor's main handler. It can also log the raw readings, and it posts the sample as a
 * BatteryInfoEvent on the default EventBus.
 */
package battery;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ironsource.ci_2;

import java.util.TimerTask;

import app.core2.CrashReporter;
import app.core2.Logger;
import org.greenrobot.eventbus.EventBus;
import batterydata.BatteryInfoEvent;
import batterydata.BatteryInfoSample;

public final class BatteryInfoTask extends TimerTask {
    public final BatteryMonitor monitor;


    public BatteryInfoTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        BatteryMonitor batteryMonitor = this.monitor;
        try {
            // Property 2 is BatteryManager.BATTERY_PROPERTY_CURRENT_NOW. For example, 250000
            // becomes 250.0 while 800 stays 800.
            int currentNow = batteryMonitor.mBatteryManager.getIntProperty(2);
            // Values of 10000 and above are treated as microamperes and scaled down
            float current = Math.abs(currentNow) < 10000 ? currentNow : currentNow / 1000.0F;
            Intent batteryIntent = batteryMonitor.getBatteryIntent();
            // With no battery intent, this tick produces no sample and no event.
            if (batteryIntent == null) {
                return;
            }

            // A missing extra gives -1, which the volt rule below turns into -1000. A reading of 4
            // becomes 4000, while 3850 stays as it is.
            int voltage = batteryIntent.getIntExtra("voltage", -1);
            // Values below 10 are treated as volts and converted to millivolts
            int voltageMillis = Math.abs(voltage) < 10 ? voltage * 1000 : voltage;

            int temperature = batteryIntent.getIntExtra("temperature", -1);
            BatteryInfoSample sample = new BatteryInfoSample(voltageMillis, current, temperature);

            batteryMonitor.mainHandler.post(new ci_2(1, this, sample));

            // Logs the raw readings only when log_monitor_info is set in the battery_info
            // preferences.
            SharedPreferences preferences = batteryMonitor.mContext.getSharedPreferences("battery_info", 0);
            if (preferences != null && preferences.getBoolean("log_monitor_info", false)) {
                Logger log = BatteryMonitor.LOG;
                log.info("currentNow = " + currentNow);
                log.info("voltage = " + voltage);
                log.info("temperature = " + temperature);
            }

            BatteryInfoEvent event = new BatteryInfoEvent(sample);

            EventBus.getDefault().post(event);

        } catch (Exception e) {
            // Catching every exception keeps it from leaving run, which would stop the
            // java.util.Timer that runs this task.
            CrashReporter.getInstance().recordError(new RuntimeException("mBatteryInfoTimer: " + e));
        }

    }
}
