package fancy.lib.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import battery.BatteryMonitor;
import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.batteryinfo.ui.view.BatteryInfoGridView;
import fancybattery.clean.security.phonemaster.R;

/** The battery info screen shows what the battery broadcast and the battery manager report. */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoJobTest {
    private Application app;
    private ActivityController<BatteryInfoMainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BatteryMonitor.sInstance = null;
        // Celsius.
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putInt("temperature_unit", 1).commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Tears down the opened activity so it does not outlive the test.
            controller.pause().stop().destroy();
        }
        BatteryMonitor.sInstance = null;
    }

    /**
     * The scale is fixed at 50, so the percent is level * 2: 45 gives 90%, 48 gives 96%, 20 gives
     * 40%. Voltage is in mV, and temperature is in tenths of a degree, so 310 shows as 31.0.
     */
    private void sendBattery(int level, int status, int plugged, int health, int voltage, int temperature) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 50);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        app.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BatteryInfoMainActivity open() {
        controller = Robolectric.buildActivity(BatteryInfoMainActivity.class,
                new Intent(app, BatteryInfoMainActivity.class)).setup();
        // Moves the main looper clock on by one second, so delayed work posted during setup runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller.get();
    }

    /**
     * Grid item types as checked below: 0 health, 1 capacity, 2 technology, 3 voltage.
     */
    private static String item(BatteryInfoMainActivity activity, int type) {
        BatteryInfoGridView grid = activity.findViewById(R.id.v_battery_infos);
        return ((BatteryInfoGridView.ItemHolder) grid.itemViews.get(type).getTag()).statusView.getText().toString();
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void chargingBatteryShowsLevelHealthTypeVoltageSourceAndLiveReadings() throws InterruptedException {
        BatteryManager batteryManager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // A current of 1,500,000 is shown as "1500.0", i.e. divided by 1000.
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
        sendBattery(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_GOOD, 4200, 310);
        BatteryMonitor.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        BatteryInfoMainActivity activity = open();

        assertEquals("90%", ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
        // Integer math: 90% of the reported capacity, rounded down.
        int remaining = 90 * activity.capacity / 100;
        assertEquals(remaining + " / " + activity.capacity + " mAh", item(activity, 1));
        assertEquals("GOOD", item(activity, 0));
        assertEquals("Li-ion", item(activity, 2));
        assertEquals("4200 mV", item(activity, 3));
        assertEquals("AC", activity.estimateView.powerSourceText.getText().toString());
        assertEquals(app.getString(R.string.keep_text_tip_charging), activity.estimateView.detailsText.getText().toString());

        // The monitor's timer reads current, voltage and temperature every second.
        idleUntil(() -> activity.estimateView.chargingSpeedText.getText().length() > 0);
        // 1.5 A at 4.2 V is 6.30 W.
        assertEquals("6.30 Watt", activity.estimateView.chargingSpeedText.getText().toString());
        assertEquals(app.getString(R.string.normal_charge), activity.estimateView.chargingTypeText.getText().toString());
        assertEquals("1500.0", activity.currentChart.leftValueText.getText().toString());
        assertEquals("31.0", activity.temperatureChart.leftValueText.getText().toString());

        // A new level arrives while the screen is open.
        sendBattery(48, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_GOOD, 4200, 310);
        assertEquals("96%", ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
        // Opening the screen stores the time it was entered.
        assertTrue(app.getSharedPreferences("battery_info", Context.MODE_PRIVATE)
                .getLong("last_entered_battery_info_time", 0) > 0);
    }

    @Test
    public void onBatteryWithAnUnknownHealthCodeShowsUndefinedAndNoChargeDetails() {
        // Health code 42 is none of the BatteryManager health constants, so it shows as UNDEFINED.
        // Plugged 0 means no charger.
        sendBattery(20, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 42, 3900, 250);
        BatteryMonitor.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        BatteryInfoMainActivity activity = open();

        assertEquals("40%", ((TextView) activity.findViewById(R.id.tv_charging)).getText().toString());
        assertEquals("UNDEFINED", item(activity, 0));
        assertEquals("3900 mV", item(activity, 3));
        assertEquals(View.GONE, activity.chargingIcon.getVisibility());
        assertEquals(app.getString(R.string.text_tip_not_charging), activity.estimateView.detailsText.getText().toString());
    }
}
