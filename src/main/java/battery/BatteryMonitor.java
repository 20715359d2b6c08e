/*
 * Tracks the battery's level and charging state from system battery broadcasts, posts level,
 * charging and estimated-time events on the default EventBus, and refreshes three home-screen
 * widgets on each broadcast. A single instance is built lazily by getInstance, and its constructor
 * registers the receiver and starts three daemon timers. updateChargeTime and updateDischargeTime
 * turn the first and last entries of the matching sample list into a speed in percent per minute.
 * They save a clamped speed in the "battery" preferences, which becomes the fallback when samples
 * are too few. onBatteryChanged clears the samples of the phase that ends on each charging change,
 * and a debug flag in the same preferences replaces the real level and charging state.
 */
package battery;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.ff_2;

import fancy.lib.widget.provider.BatteryCurrentWidgetProvider;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.provider.EstimatedBatteryWidgetProvider;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import app.core2.CrashReporter;
import app.core2.Logger;
import app.remoteconfig.RemoteConfig;
import app.reminder.notification.NotificationReminderManager;

import widget2.WidgetUpdater;
import org.greenrobot.eventbus.EventBus;

import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLifeEvent;
import batterystate.BatteryLevelEvent;
import batterystate.BatterySample;

public final class BatteryMonitor {
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryMonitor sInstance;
    public static final Logger LOG = Logger.getLogger(BatteryMonitor.class);
    /**
     * Created as a daemon timer, so it never keeps the process alive on its own.
     */
    public Timer mChargeTimer;
    public Timer mDischargeTimer;
    public int mChargeCount;
    public int mDischargeCount;
    /**
     * Last real level in percent; stays 0 until a broadcast brings a different value.
     */
    public float mBatteryPercent = 0.0f;
    /**
     * Volatile because the receiver writes it while other threads may call the update methods that
     * read it.
     */
    public volatile boolean mCharging = false;
    /**
     * Whether the previous broadcast showed a full battery while plugged in; lets the full alert
     * fire only on the transition into full.
     */
    public boolean mFull = false;
    /**
     * Estimated milliseconds until empty, written by updateDischargeTime.
     */
    public long mDischargeTime = 0L;
    /**
     * Estimated milliseconds until 100%, written by updateChargeTime.
     */
    public long mChargeTime = 0L;
    /**
     * Only the first and last entries are used; every access shown here locks on the list itself.
     */
    public final ArrayList<BatterySample> mDischargeSamples = new ArrayList<BatterySample>();
    public final ArrayList<BatterySample> mChargeSamples = new ArrayList<BatterySample>();
    public final BatteryManager mBatteryManager;
    public final Context mContext;
    public final Handler mainHandler;

    public BatteryMonitor(final Context context) {
        // The application context is kept, so the long-lived singleton holds no shorter-lived
        // context.
        this.mContext = context.getApplicationContext();
        this.mBatteryManager = (BatteryManager)this.mContext.getSystemService("batterymanager");
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Starts the monitoring: battery broadcasts, a reading each second and a level sample each
        // minute for the charge and drain estimates.
        this.mContext.registerReceiver(new BatteryReceiver(), new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // First run one second after construction, then once per second.
        new Timer("BatteryInfoTimer", true).schedule(new BatteryInfoTask(this), 1000L, 1000L);
        this.mChargeTimer = new Timer("BatteryChargeTimer", true);
        // First run a minute after construction, then once per minute.
        this.mChargeTimer.schedule(new ChargeRecordTask(this), 60000L, 60000L);
        this.mDischargeTimer = new Timer("BatteryDrainTimer", true);
        this.mDischargeTimer.schedule(new DrainRecordTask(this), 60000L, 60000L);
    }

    // The temperature is given in tenths of a degree; mode 1 returns Celsius, any other mode Fahrenheit.
    public static float convertTemperature(final float temperature, final int mode) {
        // Non-positive readings return -1. Example: 305 tenths gives 30.5 in mode 1, and 30.5 ×
        // 1.8 + 32 = 86.9 in any other mode.
        if (temperature <= 0.0f) {
            return -1.0f;
        }
        if (mode == 1) {
            return temperature / 10.0f;
        }
        return temperature / 10.0f * 1.8f + 32.0f;
    }

    /**
     * Double-checked locking; only the first caller's context is used, and contexts passed later
     * are ignored.
     */
    public static BatteryMonitor getInstance(final Context context) {
        if (BatteryMonitor.sInstance == null) {
            synchronized (BatteryMonitor.class) {
                if (BatteryMonitor.sInstance == null) {
                    BatteryMonitor.sInstance = new BatteryMonitor(context);
                }
            }
        }
        return BatteryMonitor.sInstance;
    }

    public final void updateDischargeTime() {
        // While charging, the drain estimate is left at its last value.
        if (this.mCharging) {
            return;
        }
        synchronized (this.mDischargeSamples) {
            // With fewer than two samples, falls back to the saved speed, or else the remote
            // average (default 0.1 % per minute). Example: 50% / 0.1 = 500 minutes, so 30,000,000
            // ms.
            if (this.mDischargeSamples.size() < 2) {
                final float avg = (float)RemoteConfig.getInstance().getDouble("BatteryDrainSpeedPerMinuteAvg", 0.1);
                final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
                final double speedPerMinute = preferences != null ? preferences.getFloat("battery_drain_speed", avg) : avg;
                LOG.debug("No enough battery life data records, use default battery drain speed, speed: " + speedPerMinute);
                this.mDischargeTime = (long)(this.getBatteryPercent() * 60000.0f / speedPerMinute);
                EventBus.getDefault().post(new BatteryLifeEvent(this.mDischargeTime));
                return;
            }
            final BatterySample firstSample = this.mDischargeSamples.get(0);
            final BatterySample lastSample = this.mDischargeSamples.get(this.mDischargeSamples.size() - 1);
            // First minus last because the level falls while draining; a zero or rising difference
            // takes the fallback below.
            final float usedBattery = firstSample.percent - lastSample.percent;
            if (usedBattery <= 0.0f) {
                final float avg2 = (float)RemoteConfig.getInstance().getDouble("BatteryDrainSpeedPerMinuteAvg", 0.1);
                final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
                final double speedPerMinute2 = preferences != null ? preferences.getFloat("battery_drain_speed", avg2) : avg2;
                LOG.info("Battery does not reduce, fail to calculate battery life, speedPerMinute: " + speedPerMinute2);
                this.mDischargeTime = (long)(this.getBatteryPercent() * 60000.0f / speedPerMinute2);
                EventBus.getDefault().post(new BatteryLifeEvent(this.mDischargeTime));
                return;
            }
            final long timePassed = lastSample.timeMillis - firstSample.timeMillis;
            // Percent per minute. Example: 2% used over 600,000 ms gives 0.2; a zero timePassed
            // gives infinity, which the clamp below caps at the maximum.
            final double speedPerMinute3 = usedBattery * 60000.0f / timePassed;
            LOG.debug("usedBattery: " + usedBattery + ", timePassed: " + timePassed + ", speedPerMinute: " + speedPerMinute3);
            final double minRate = RemoteConfig.getInstance().getDouble("BatteryDrainSpeedPerMinuteMin", 0.069);
            final double maxRate = RemoteConfig.getInstance().getDouble("BatteryDrainSpeedPerMinuteMax", 0.556);
            // Clamped to the remote range (defaults 0.069 to 0.556). 0.2 stays as is, so at 50%
            // the estimate is 250 minutes.
            final double clampedSpeedPerMinute = (speedPerMinute3 < minRate) ? minRate : ((speedPerMinute3 > maxRate) ? maxRate : speedPerMinute3);
            final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
            final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                // The saved speed is the fallback for the next call that has too few samples, and
                // it persists across restarts.
                editor.putFloat("battery_drain_speed", (float)clampedSpeedPerMinute);
                editor.apply();
            }
            this.mDischargeTime = (long)(this.getBatteryPercent() * 60000.0f / clampedSpeedPerMinute);
            LOG.info("New battery drain speed, speedPerMinute: " + clampedSpeedPerMinute + ", time: " + this.mDischargeTime / 60000L + " minutes");
            EventBus.getDefault().post(new BatteryLifeEvent(this.mDischargeTime));
            // Posts the same ff_2 task with 6 on the main looper that onBatteryChanged posts after
            // a level change.
            new Handler(Looper.getMainLooper()).post(new ff_2(this, 6));
        }
    }


    public final void updateChargeTime() {
        // While on battery, the charge estimate is left at its last value.
        if (!this.mCharging) {
            return;
        }
        synchronized (this.mChargeSamples) {
            // Fallback default is 0.556 % per minute. Example at 40%: 60 / 0.556 ≈ 107.9 minutes.
            if (this.mChargeSamples.size() < 2) {
                final float avg = (float)RemoteConfig.getInstance().getDouble("BatteryChargeSpeedPerMinuteAvg", 0.556);
                final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
                final double speedPerMinute = preferences != null ? preferences.getFloat("battery_charge_speed", avg) : avg;
                LOG.debug("No enough battery charge data records, use default battery charge speed, speedPerMinute: " + speedPerMinute);
                this.mChargeTime = (long)((100.0f - this.getBatteryPercent()) * 60000.0f / speedPerMinute);
                EventBus.getDefault().post(new BatteryChargeEvent(this.mChargeTime));
                return;
            }
            final BatterySample firstSample = this.mChargeSamples.get(0);
            final BatterySample lastSample = this.mChargeSamples.get(this.mChargeSamples.size() - 1);
            // Last minus first because the level rises while charging.
            final float chargeBattery = lastSample.percent - firstSample.percent;
            if (chargeBattery <= 0.0f) {
                final float avg2 = (float)RemoteConfig.getInstance().getDouble("BatteryChargeSpeedPerMinuteAvg", 0.556);
                final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
                final double speedPerMinute2 = preferences != null ? preferences.getFloat("battery_charge_speed", avg2) : avg2;
                LOG.info("Battery does not increase, fail to calculate battery charge time, speedPerMinute: " + speedPerMinute2);
                this.mChargeTime = (long)((100.0f - this.getBatteryPercent()) * 60000.0f / speedPerMinute2);
                EventBus.getDefault().post(new BatteryChargeEvent(this.mChargeTime));
                return;
            }
            final long timePassed = lastSample.timeMillis - firstSample.timeMillis;
            final double speedPerMinute3 = chargeBattery * 60000.0f / timePassed;
            // Despite its name, minRate is the measured speed raised to at least the remote
            // minimum (default 0.333); e.g. 0.1 becomes 0.333.
            final double minRate = Math.max(RemoteConfig.getInstance().getDouble("BatteryChargeSpeedPerMinuteMin", 0.333), speedPerMinute3);
            // Then capped at the remote maximum (default 1.67), so 2.0 becomes 1.67; together the
            // two lines clamp the speed to [0.333, 1.67].
            final double clampedSpeedPerMinute = Math.min(RemoteConfig.getInstance().getDouble("BatteryChargeSpeedPerMinuteMax", 1.67), minRate);
            final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
            final SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
            if (editor != null) {
                editor.putFloat("battery_charge_speed", (float)clampedSpeedPerMinute);
                editor.apply();
            }
            // The remaining percent up to 100 is divided by the speed, so at 100% the estimate is
            // 0.
            this.mChargeTime = (long)((100.0f - this.getBatteryPercent()) * 60000.0f / clampedSpeedPerMinute);
            LOG.info("New battery charge speed, speedPerMinute: " + clampedSpeedPerMinute + ", time: " + this.mChargeTime / 60000L + " minutes");
            EventBus.getDefault().post(new BatteryChargeEvent(this.mChargeTime));
        }
    }

    public final Intent getBatteryIntent() {
        final IntentFilter ifilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        try {
            // A null receiver only returns the sticky battery intent, without registering
            // anything.
            return this.mContext.registerReceiver((BroadcastReceiver)null, ifilter);
        }
        catch (Exception e) {
            CrashReporter.getInstance().recordError(e);
            return null;
        }
    }

    // Scales the estimated charge time to between 80% and 90% of its value.
    public final long getRandomizedChargeTime() {
        final double d = 0.9;
        final Random random = new Random();
        // nextFloat is in [0, 1), so the factor falls in (0.8, 0.9]; a 100-minute estimate becomes
        // more than 80 and at most 90 minutes.
        return (long)(this.mChargeTime * (d - random.nextFloat() * 0.1));
    }

    public final float getBatteryPercent() {
        final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
        // When the debug flag is set, the level comes from the "debug_battery_percent" preference
        // (default 20) instead of the broadcast.
        if (preferences != null && preferences.getBoolean("is_debugging_battery", false)) {
            final SharedPreferences debugPreferences = this.mContext.getSharedPreferences("battery", 0);
            return debugPreferences != null ? debugPreferences.getInt("debug_battery_percent", 20) : 20;
        }
        return this.mBatteryPercent;
    }

    public final boolean isCharging() {
        final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
        // The same debug flag swaps in the "debug_battery_is_charging" preference, which defaults
        // to false.
        if (preferences != null && preferences.getBoolean("is_debugging_battery", false)) {
            final SharedPreferences debugPreferences = this.mContext.getSharedPreferences("battery", 0);
            return debugPreferences != null && debugPreferences.getBoolean("debug_battery_is_charging", false);
        }
        return this.mCharging;
    }

    public final String getPluggedType() {
        final Intent battertIntent = this.getBatteryIntent();
        // Null when the sticky intent could not be read.
        if (battertIntent == null) {
            return null;
        }
        // Values 1, 2, 4 and 8 are the BatteryManager plugged constants; a missing extra gives -1,
        // which is reported as "Undefined".
        final int plugged = battertIntent.getIntExtra("plugged", -1);
        switch (plugged) {
            case 0: {
                BatteryMonitor.LOG.debug("not plugged in to a power source, on battery");
                return "On Battery";
            }
            case 1: {
                BatteryMonitor.LOG.debug("BATTERY_PLUGGED_AC");
                return "AC";
            }
            case 2: {
                BatteryMonitor.LOG.debug("BATTERY_PLUGGED_USB");
                return "USB";
            }
            case 4: {
                BatteryMonitor.LOG.debug("BATTERY_PLUGGED_WIRELESS");
                return "Wireless";
            }
            case 8: {
                BatteryMonitor.LOG.debug("BATTERY_PLUGGED_DOCK");
                return "Dock";
            }
            default:
                BatteryMonitor.LOG.error("unknown battery plugged: " + plugged, null);
                CrashReporter.getInstance().recordError(new IllegalArgumentException("Unknown plugged state: " + plugged));
                return "Undefined";
        }
    }

    public final void onBatteryChanged(final Intent battertIntent) {
        if (battertIntent == null) {
            return;
        }
        final SharedPreferences preferences = this.mContext.getSharedPreferences("battery", 0);
        // In debug mode the real broadcast is ignored: the debug level and charging events are
        // posted on every broadcast, and neither the stored state nor the samples change.
        if (preferences != null && preferences.getBoolean("is_debugging_battery", false)) {
            final SharedPreferences percentPreferences = this.mContext.getSharedPreferences("battery", 0);
            EventBus.getDefault().post(new BatteryLevelEvent(percentPreferences != null ? percentPreferences.getInt("debug_battery_percent", 20) : 20));
            final SharedPreferences chargingPreferences = this.mContext.getSharedPreferences("battery", 0);
            EventBus.getDefault().post(new BatteryChargingEvent(chargingPreferences != null && chargingPreferences.getBoolean("debug_battery_is_charging", false)));
            return;
        }
        final int level = battertIntent.getIntExtra("level", -1);
        final int scale = battertIntent.getIntExtra("scale", -1);
        // level * 100 is computed in int and then divided as float; level 57 of scale 100 gives
        // 57.0, and 1234 of 2000 gives 61.7.
        final float batteryPct = level * 100 / (float)scale;
        // Events are posted only on a change, so repeated broadcasts at the same level post
        // nothing.
        if (this.mBatteryPercent != batteryPct) {
            EventBus.getDefault().post(new BatteryLevelEvent(this.mBatteryPercent = batteryPct));
            new Handler(Looper.getMainLooper()).post(new ff_2(this, 6));
        }
        final int batteryStatus = battertIntent.getIntExtra("status", -1);
        final int plugged = battertIntent.getIntExtra("plugged", -1);
        boolean isCharging = false;
        // Status values follow BatteryManager: 2 (charging) always counts as charging, 3
        // (discharging) never does, and any other value is reported while isCharging stays false.
        switch (batteryStatus) {
            // Unknown, not-charging and full statuses count as charging only while plugged in.
            case 1:
            case 4:
            case 5: {
                // 1, 2, 4 and 8 cover each power source: AC, USB, wireless and dock.
                isCharging = (plugged == 2 || plugged == 1 || plugged == 8 || plugged == 4);
                break;
            }
            case 2: {
                isCharging = true;
                break;
            }
            case 3: {
                isCharging = false;
                break;
            }
            default:
                CrashReporter.getInstance().recordError(new IllegalArgumentException("Unknown battery status: " + batteryStatus));
                break;
        }
        // The battery alerts go out on the change only: full while plugged in after charging
        // (type 1), and charging stopped (type 2).
        final boolean isFull = batteryStatus == 5 && isCharging;
        // Because mCharging starts false, the first broadcast after start never sends the full
        // alert, even if the battery is already full.
        if (isFull && !this.mFull && this.mCharging) {
            NotificationReminderManager.getInstance(this.mContext).sendTargetSpecificNotification(1);
        }
        this.mFull = isFull;
        if (this.mCharging != isCharging) {
            // Reads the old state before it is overwritten, so the stop alert fires only when
            // leaving charging.
            if (this.mCharging) {
                NotificationReminderManager.getInstance(this.mContext).sendTargetSpecificNotification(2);
            }
            this.mCharging = isCharging;
            // Clears the samples of the phase that just ended, so a later estimate for that phase
            // starts from fresh samples rather than spanning the other phase.
            if (this.mCharging) {
                synchronized (this.mDischargeSamples) {
                    this.mDischargeSamples.clear();
                }
            }
            else {
                synchronized (this.mChargeSamples) {
                    this.mChargeSamples.clear();
                }
            }
            EventBus.getDefault().post(new BatteryChargingEvent(isCharging));
            // Recomputes the estimate for the new phase at once, so a time is posted right after
            // each switch.
            if (this.mCharging) {
                this.updateChargeTime();
            }
            else {
                this.updateDischargeTime();
            }
        }
    }

    /**
     * An inner class, so each broadcast updates this monitor first and only then asks the three
     * widget providers to refresh.
     */
    public final class BatteryReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            BatteryMonitor.this.onBatteryChanged(intent);
            WidgetUpdater.updateWidgets(context, EstimatedBatteryWidgetProvider.class);
            WidgetUpdater.updateWidgets(context, BatteryCurrentWidgetProvider.class);
            WidgetUpdater.updateWidgets(context, BatteryInfoWidgetProvider.class);
        }
    }

}
