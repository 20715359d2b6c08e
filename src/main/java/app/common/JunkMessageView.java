package app.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import battery.BatteryMonitor;

import common.BatteryProfile;

import app.core3.AppPrefs;

import java.util.Locale;

/**
 * Battery facts for the battery card of the device status screen, read from the last battery
 * broadcast.
 */
public final class JunkMessageView {

    /**
     * The battery card rows 1 to 8 as display text: health, current capacity, total capacity,
     * voltage, temperature, battery status, charging source and technology.
     */
    public static final class MessageInfo {
        public String health;
        public String currentCapacity;
        public String totalCapacity;
        public String voltage;
        public String temperature;
        public String status;
        public String chargingStatus;
        public String technology;
    }

    /**
     * Null when no battery broadcast has been sent yet.
     */
    public static MessageInfo getMessageInfo(Context context) {
        // A null receiver registers nothing and just returns the last sticky battery broadcast.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        // The default 1 is BATTERY_HEALTH_UNKNOWN, so a missing extra shows Unknown.
        switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                info.health = "Good";
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                info.health = "Overheat";
                break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
                info.health = "Dead";
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                info.health = "Over voltage";
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                info.health = "Failure";
                break;
            case BatteryManager.BATTERY_HEALTH_COLD:
                info.health = "Cold";
                break;
            default:
                info.health = "Unknown";
                break;
        }
        // Total capacity comes from the battery profile, not from the broadcast.
        int capacity = BatteryProfile.get(context).capacity;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer math truncates: level 7 of scale 9 gives 77. A missing level or scale gives 0.
        int percent = level >= 0 && scale > 0 ? level * 100 / scale : 0;
        // For example, 4000 mAh at 77 percent shows 3080 mAh.
        info.currentCapacity = (capacity * percent / 100) + " mAh";
        info.totalCapacity = capacity + " mAh";
        // A missing voltage shows 0 mV.
        info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV";
        int unit = AppPrefs.getTemperatureUnit(context);
        // A missing temperature passes -1 to the converter. Unit 1 gets the Celsius sign, and any
        // other unit gets Fahrenheit.
        info.temperature = String.format(Locale.US, "%.1f", BatteryMonitor.convertTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1), unit)) + (unit == 1 ? "\u2103" : "\u2109");
        // The default 1 is BATTERY_STATUS_UNKNOWN, which shows as Unknown.
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                info.status = "Charging";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                info.status = "Discharging";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                info.status = "Not charging";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                info.status = "Full";
                break;
            default:
                info.status = "Unknown";
                break;
        }
        info.chargingStatus = BatteryMonitor.getInstance(context).getPluggedType();
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // When the broadcast leaves out the technology extra, it shows as Unknown.
        info.technology = technology != null ? technology : "Unknown";
        return info;
    }
}
