/*
 * Posts a BatteryTemperatureEvent on the default EventBus on each tick where the battery reports a
 * positive temperature.
 */
package battery;

import android.content.Intent;

import java.util.TimerTask;

import events.BatteryTemperatureEvent;
import org.greenrobot.eventbus.EventBus;

public final class TemperatureCheckTask extends TimerTask {
    public final BatteryMonitor monitor;

    public TemperatureCheckTask(BatteryMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        // Stays -1 when there is no battery intent or no temperature extra. Any value of zero or
        // below posts nothing.
        float bT = -1.0F;

        Intent batteryIntent = this.monitor.getBatteryIntent();
        if (batteryIntent != null) {
            bT = batteryIntent.getIntExtra("temperature", -1);
        }


        if (bT > 0) {
            final BatteryTemperatureEvent e = new BatteryTemperatureEvent();
            // The event carries no reading; its arrival alone signals a positive temperature.
            EventBus.getDefault().post(e);
        }
    }
}
