package fancy.lib.batteryinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;
import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.torvetor.TextOperationItemView;
import app.torvetor.ThinkItemView;
import battery.BatteryMonitor;
import fancy.lib.batteryinfo.ui.activity.BatteryDeveloperActivity;
import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;
import fancy.lib.main.ui.activity.developer.DeveloperActivity;
import fancybattery.clean.security.phonemaster.R;

/** The battery developer screen fakes the level and charging state the battery screens read. */
@RunWith(RobolectricTestRunner.class)
public class BatteryDeveloperTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The monitor is a singleton. Dropping it makes each test build one from its own battery
        // broadcast.
        BatteryMonitor.sInstance = null;
    }

    @After
    public void tearDown() {
        BatteryMonitor.sInstance = null;
    }

    /**
     * Finds a list item by title, or returns null so absent rows can be asserted. Only the two
     * item types handled here can be cast; any other child type throws ClassCastException.
     */
    private static ThinkItemView row(Activity activity, int listId, String title) {
        TorveTor list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            ThinkItemView item = (ThinkItemView) list.getChildAt(i);
            String t = item instanceof ThinkToggleListItem ? ((ThinkToggleListItem) item).title : ((TextOperationItemView) item).title;
            if (title.equals(t)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree; the first NumberPicker found wins.
     */
    private static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void debuggingFakesTheLevelAndChargingThatTheBatteryScreenShows() {
        // The real battery: 80%, discharging.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Sticky, so the monitor created next reads it as soon as it registers.
        app.sendStickyBroadcast(battery);
        BatteryMonitor monitor = BatteryMonitor.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        // The developer screen's "Battery" row opens it.
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class, new Intent(app, DeveloperActivity.class)).setup().get();
        row(developer, R.id.tlv_features, "Battery").performClick();
        Intent next = shadowOf(developer).getNextStartedActivity();
        assertEquals(BatteryDeveloperActivity.class.getName(), next.getComponent().getClassName());
        BatteryDeveloperActivity screen = Robolectric.buildActivity(BatteryDeveloperActivity.class, next).setup().get();

        // Without debugging the fake rows are absent and the real level counts.
        assertEquals(null, row(screen, R.id.tl_main, "Battery Percent"));
        // Level 80 on a scale of 100.
        assertEquals(80f, monitor.getBatteryPercent(), 0.01f);

        row(screen, R.id.tl_main, "Enable Debugging").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning debugging on replaces the real 80% with a fake 20%, and the percent row appears
        // showing it.
        assertEquals(20f, monitor.getBatteryPercent(), 0.01f);
        TextOperationItemView percentRow = (TextOperationItemView) row(screen, R.id.tl_main, "Battery Percent");
        assertEquals("20", percentRow.valueView.getText().toString());

        // The percent dialog stores the picked value.
        percentRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("BatteryPercentDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        NumberPicker numberPicker = picker(dialog.getWindow().getDecorView());
        // The picker opens at the current fake value.
        assertEquals(20, numberPicker.getValue());
        numberPicker.setValue(35);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(35f, monitor.getBatteryPercent(), 0.01f);
        assertEquals("35", ((TextOperationItemView) row(screen, R.id.tl_main, "Battery Percent")).valueView.getText().toString());

        ThinkToggleListItem charging = (ThinkToggleListItem) row(screen, R.id.tl_main, "Is Charging");
        // The charging toggle starts off.
        assertFalse(charging.getToggleButtonStatus());
        charging.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.isCharging());

        // The battery screen reads the faked values.
        BatteryInfoMainActivity info = Robolectric.buildActivity(BatteryInfoMainActivity.class,
                new Intent(app, BatteryInfoMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main battery screen shows the fake 35%, not the real 80%.
        assertEquals("35%", ((TextView) info.findViewById(R.id.tv_charging)).getText().toString());
        assertEquals(View.VISIBLE, info.chargingIcon.getVisibility());

        // Turning debugging off brings back the real battery and drops the fake rows.
        row(screen, R.id.tl_main, "Enable Debugging").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning debugging off removes the fake rows, and the monitor reports the real level and
        // state again.
        assertEquals(null, row(screen, R.id.tl_main, "Is Charging"));
        assertEquals(80f, monitor.getBatteryPercent(), 0.01f);
        assertFalse(monitor.isCharging());
    }
}
