package common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * The battery's design capacity in mAh, read from the system power profile; when the profile gives
 * none, it is worked out from the charge counter and the current level.
 */
public final class BatteryProfile {
    public final int capacity;

    public BatteryProfile(int capacity) {
        this.capacity = capacity;
    }

    public static BatteryProfile get(Context context) {
        double capacity = 0;
        try {
            // PowerProfile is a hidden platform class, so every step is reached by reflection.
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);
            capacity = (double) powerProfileClass.getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception | LinkageError e) {
            capacity = 0;
        }
        // When the fallback also lacks data, capacity stays 0, which means unknown.
        if (capacity <= 0) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int chargeCounter = batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            // The charge counter is in microampere-hours for the current level.
            if (level > 0 && scale > 0 && chargeCounter > 0) {
                // Example: a counter of 2,000,000 µAh at level 50 of scale 100 gives 2000 × 100 /
                // 50 = 4000 mAh.
                capacity = chargeCounter / 1000.0 * scale / level;
            }
        }
        // Rounded to the nearest mAh.
        return new BatteryProfile((int) Math.round(capacity));
    }
}
