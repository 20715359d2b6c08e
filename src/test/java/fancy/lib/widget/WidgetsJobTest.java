package fancy.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;

import battery.BatteryMonitor;
import device.StorageUtils;
import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.widget.activity.WidgetFunctionActivity;
import fancy.lib.widget.activity.WidgetManualGuideActivity;
import fancy.lib.widget.provider.BatteryInfoWidgetProvider;
import fancy.lib.widget.provider.StorageUsageWidgetProvider;
import fancybattery.clean.security.phonemaster.R;

/** Home-screen widgets draw their values and their buttons open the app's features. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsJobTest {
    /**
     * Block counts below are in 4096-byte blocks, so 1 GiB is 262,144 blocks and 8 GiB is
     * 2,097,152.
     */
    private static final long GIB = 1024L * 1024 * 1024;
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Static storage and battery state is reset both before and after each test, so no test
        // sees another's values.
        StorageUtils.mTotalStorageBytes = 0;
        BatteryMonitor.sInstance = null;
    }

    @After
    public void tearDown() {
        StorageUtils.mTotalStorageBytes = 0;
        BatteryMonitor.sInstance = null;
    }

    @Test
    public void storageWidgetShowsUsedOfTotalAndItsCleanButtonOpensJunkClean() {
        // 8 GiB external with 2 GiB free, 2 GiB system with 1 GiB free: 7 of 10 GiB used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (8 * GIB / 4096), (int) (2 * GIB / 4096), (int) (2 * GIB / 4096));
        // The system partition is counted with external storage: used (8-2)+(2-1) = 7 GiB of 8+2 =
        // 10 GiB.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), (int) (2 * GIB / 4096), (int) (GIB / 4096), (int) (GIB / 4096));

        int id = widgets.createWidget(StorageUsageWidgetProvider.class, R.layout.keep_widget_storage_usage);
        View view = widgets.getViewFor(id);

        assertEquals("7.0G/10.0 G", ((TextView) view.findViewById(R.id.tv_storage_usage)).getText().toString());
        assertEquals(app.getString(R.string.clean), ((TextView) view.findViewById(R.id.btn_clean)).getText().toString());

        // The clean button goes through LandingActivity with a jump_feature action, not straight
        // to junk clean.
        view.findViewById(R.id.btn_clean).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LandingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jump_feature", started.getAction());
        assertEquals("junk_clean", started.getStringExtra("to_feature"));
        // The widget also names itself in the params bundle as "StorageUsage".
        assertEquals("StorageUsage", started.getBundleExtra("params").getString("widget_type"));
    }

    @Test
    public void batteryInfoWidgetShowsTheChargingStateOnItsHandlerThread() throws InterruptedException {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 80);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        battery.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
        // The broadcast is sticky, so the monitor created next reads this state at once: 80 of
        // 100, charging over USB.
        app.sendStickyBroadcast(battery);
        BatteryMonitor.getInstance(app);
        // Idling delivers the battery state to the monitor before the widget is created.
        shadowOf(Looper.getMainLooper()).idle();

        int id = widgets.createWidget(BatteryInfoWidgetProvider.class, R.layout.keep_widget_battery_info);
        TextView label = widgets.getViewFor(id).findViewById(R.id.tv_battery_label);
        String charging = app.getString(R.string.keep_text_tip_charging);
        // The wait has a 10 s wall-clock limit, since the redraw happens off the main thread.
        long deadline = System.currentTimeMillis() + 10000;
        TextView time = widgets.getViewFor(id).findViewById(R.id.tv_battery_time);
        // The widget is redrawn on its own thread: wait until both texts are in.
        while (!charging.contentEquals(label.getText())
                || !time.getText().toString().matches("\\d{2} h  \\d{2} m")) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // The views are fetched again each round, so the check reads the widget as last
            // updated.
            label = widgets.getViewFor(id).findViewById(R.id.tv_battery_label);
            time = widgets.getViewFor(id).findViewById(R.id.tv_battery_time);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batteryInfoWidgetDrawsItsBarRedAtALowLevel() throws InterruptedException {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        BatteryMonitor.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        int id = widgets.createWidget(BatteryInfoWidgetProvider.class, R.layout.keep_widget_battery_info);
        long deadline = System.currentTimeMillis() + 10000;
        // The widget is redrawn on its own thread: wait for its bar.
        while (!(((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_battery)).getDrawable() instanceof BitmapDrawable)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap bar = ((BitmapDrawable) ((ImageView) widgets.getViewFor(id).findViewById(R.id.iv_battery)).getDrawable()).getBitmap();
        // Inside the 15% filled: red (the bitmap keeps 4 bits a channel), not orange or green.
        int pixel = bar.getPixel(bar.getWidth() / 10, bar.getHeight() / 2);
        // The loose bounds allow for the coarse channels. The pixel's hex value is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 100);
    }

    @Test
    public void withoutPinningSupportAddingAWidgetOpensTheManualGuide() {
        // With pin requests unsupported, the add button must fall back to the manual guide.
        widgets.setRequestPinAppWidgetSupported(false);
        WidgetFunctionActivity activity = Robolectric.buildActivity(WidgetFunctionActivity.class,
                new Intent(app, WidgetFunctionActivity.class)).setup().get();

        activity.findViewById(R.id.btn_add_clean_widget).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WidgetManualGuideActivity.class.getName(), started.getComponent().getClassName());
    }
}
