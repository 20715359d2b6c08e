/*
 * Holds the application's single shared battery monitor, built from the application when a module
 * instance is created.
 */
package battery;

import android.annotation.SuppressLint;

import fancy.battery.MainApplication;

public final class BatteryModule {
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryModule sInstance;
    public final BatteryMonitor monitor;

    public BatteryModule(final MainApplication app) {
        this.monitor = BatteryMonitor.getInstance(app);
    }

}
