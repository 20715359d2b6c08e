/*
 * Reads the sticky battery-changed broadcast once and turns its extras into a BatteryInfo holder
 * of display strings and numbers. readBatteryInfo registers and at once unregisters a receiver to
 * get the last broadcast, maps the health and status codes to localized strings, reads the design
 * capacity by reflection and derives a charge estimate from it. Each call builds a new object and
 * shares no state; a missing broadcast yields null.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core2.Logger;
import app.core3.AppBroadcastReceiver;

import fancybattery.clean.security.phonemaster.R;

public final class BatteryInfoReader {

    /**
     * Health codes outside 1 to 7 and status codes outside 1 to 5 leave those fields null, while
     * chargingState is always set. Missing int extras read as -1, so voltage can be -1.
     */
    public static BatteryInfo readBatteryInfo(Context context) {
        BatteryInfo batteryInfo = new BatteryInfo();
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        AppBroadcastReceiver receiver = new AppBroadcastReceiver();
        // The sticky battery intent is returned right away, so the receiver is not kept registered
        Intent batteryStatus = context.registerReceiver((BroadcastReceiver)receiver, filter);
        context.unregisterReceiver((BroadcastReceiver)receiver);
        if(batteryStatus == null) {
            // The holder built above is dropped, so callers must handle a null result when no
            // battery broadcast is available.
            return null;
        } else {
            int health = batteryStatus.getIntExtra("health", -1);
            switch(health) {
                case 1:
                    batteryInfo.health = context.getString(R.string.unknown);
                    break;
                case 2:
                    batteryInfo.health = context.getString(R.string.good);
                    break;
                case 3:
                    batteryInfo.health = context.getString(R.string.overheat);
                    break;
                case 4:
                    batteryInfo.health = context.getString(R.string.dead);
                    break;
                case 5:
                    batteryInfo.health = context.getString(R.string.over_voltage);
                    break;
                case 6:
                    batteryInfo.health = context.getString(R.string.unspecified);
                    break;
                case 7:
                    batteryInfo.health = context.getString(R.string.cold);
                    break;
                default:
                    break;
            }

            int level = batteryStatus.getIntExtra("level", -1);
            int scale = batteryStatus.getIntExtra("scale", -1);
            // Stays 0 when the reflective lookup below fails, which makes both capacity and the
            // derived charge 0.
            double batteryCapacity = 0.0D;

            // The design capacity is only available through the hidden PowerProfile class
            try {
                Object powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
                batteryCapacity = ((Double)Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity", new Class[0]).invoke(powerProfile, new Object[0])).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }

            batteryInfo.capacity = (int)batteryCapacity;
            // Integer math in left-to-right order gives an estimated remaining capacity, not a
            // percentage: level 57, scale 100 and capacity 4000 give 57 * 100 / 100 = 57, then 57
            // * 4000 / 100 = 2280. The percentage is truncated before it is scaled.
            batteryInfo.levelPercent = level * 100 / scale * batteryInfo.capacity / 100;
            batteryInfo.voltage = batteryStatus.getIntExtra("voltage", -1);
            batteryInfo.temperature = batteryStatus.getIntExtra("temperature", -1);
            // The extra is in tenths of a degree and integer division truncates, so 315 becomes
            // 31; negative readings, including the -1 default, are kept as read.
            if(batteryInfo.temperature >= 0) {
                batteryInfo.temperature /= 10;
            }

            batteryInfo.technology = batteryStatus.getStringExtra("technology");
            int status = batteryStatus.getIntExtra("status", -1);
            switch(status) {
                case 1:
                    batteryInfo.status = context.getString(R.string.unknown);
                    break;
                case 2:
                    batteryInfo.status = context.getString(R.string.charging);
                    break;
                case 3:
                    batteryInfo.status = context.getString(R.string.discharging);
                    break;
                case 4:
                    batteryInfo.status = context.getString(R.string.not_charging);
                    break;
                case 5:
                    batteryInfo.status = context.getString(R.string.full);
                    break;
            }

            // Full counts as charging here, so a full battery and one that is charging both report
            // the charging string; every other status, including unknown, reports not charging.
            switch(status) {
                case 2:
                case 5:
                    batteryInfo.chargingState = context.getString(R.string.charging);
                    break;
                default:
                    batteryInfo.chargingState = context.getString(R.string.not_charging);
            }

            return batteryInfo;
        }
    }

    static {
        Logger.forClass(BatteryInfoReader.class);
    }

    public static final class BatteryInfo {
        public int capacity;
        /**
         * Holds the capacity-scaled estimate computed in readBatteryInfo, not a 0 to 100 value.
         */
        public int levelPercent;
        public String status;
        public String chargingState;
        public String health;
        public int temperature;
        public String technology;
        public int voltage;
    }
}
