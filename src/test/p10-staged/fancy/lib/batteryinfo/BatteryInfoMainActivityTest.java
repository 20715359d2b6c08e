package fancy.lib.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import battery.BatteryMonitor;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;

import fancybattery.clean.security.phonemaster.R;

/**
 * Battery info: level, health, technology, voltage and the charging state come from the battery
 * broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryInfoMainActivityTest {

    @After
    public void tearDown() {
        BatteryMonitor.sInstance = null;
    }

    private static Intent batteryIntent(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4012);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        return intent;
    }

    private static String itemText(BatteryInfoMainActivity activity, int type) {
        View item = activity.infoGrid.itemViews.get(type);
        return ((TextView) item.findViewById(R.id.tv_info_status)).getText().toString();
    }

    @Test
    public void showsTheBatteryFromItsBroadcastAndFollowsChanges() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(batteryIntent(64, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        BatteryMonitor.getInstance(context);
        shadowOf(Looper.getMainLooper()).idle();

        BatteryInfoMainActivity activity = Robolectric.buildActivity(BatteryInfoMainActivity.class, new Intent(context, BatteryInfoMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("64%", activity.chargingText.getText().toString());
        assertEquals("GOOD", itemText(activity, 0));
        assertEquals("Li-ion", itemText(activity, 2));
        assertEquals("4012 mV", itemText(activity, 3));
        assertEquals(context.getString(R.string.text_tip_not_charging), activity.estimateView.detailsText.getText().toString());

        // Plugged in on AC: the level and the charging state follow the new broadcast.
        context.sendStickyBroadcast(batteryIntent(65, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("65%", activity.chargingText.getText().toString());
        assertTrue(BatteryMonitor.getInstance(context).isCharging());
    }
}
