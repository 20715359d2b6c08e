package fancy.lib.devicestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.function.BooleanSupplier;

import app.core3.FeatureRouter;
import app.memory.SystemMemoryHelper;
import app.servicestarter.ByteFormatter;
import device.StorageUtils;
import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;
import fancy.lib.devicestatus.ui.view.InfoCard;
import fancybattery.clean.security.phonemaster.R;

/** The device status screen, opened from the tools routing, shows storage, memory and CPU. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusJobTest {
    /**
     * Binary gigabyte: 1,073,741,824 bytes.
     */
    private static final long GB = 1024L * 1024L * 1024L;
    private Application app;
    private ActivityController<DeviceStatusActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Static state lasts across tests in one JVM. Zeroing the total and dropping the memory
        // helper stops values from an earlier test being reused.
        StorageUtils.mTotalStorageBytes = 0;
        StorageUtils.useSecondaryStorage = false;
        SystemMemoryHelper.instance = null;
    }

    @After
    public void tearDown() {
        // Null when the test failed before the screen was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StorageUtils.mTotalStorageBytes = 0;
        SystemMemoryHelper.instance = null;
    }

    /**
     * Polls the condition, idling the main looper between tries; fails with "timed out" after 10
     * s.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Finds the row whose key text equals key and returns its value text, or null if no row
     * matches.
     */
    private static String value(InfoCard card, String key) {
        for (int i = 0; i < card.itemsLayout.getChildCount(); i++) {
            android.view.View row = card.itemsLayout.getChildAt(i);
            if (key.equals(((TextView) row.findViewById(R.id.tv_key)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void routedScreenShowsStorageMemoryAndCpuAndOpensScreenCheck() throws InterruptedException {
        // 4096-byte blocks: external 10 GB with 4 GB free, system 2 GB with none free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), (int) (10 * GB / 4096), (int) (4 * GB / 4096), (int) (4 * GB / 4096));
        // 10 GB / 4096 = 2,621,440 blocks and 4 GB / 4096 = 1,048,576 blocks, both within int
        // range for the casts.
        ShadowStatFs.registerStats(Environment.getRootDirectory(), (int) (2 * GB / 4096), 0, 0);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4 * GB;
        // 4 GB total with 1 GB available gives 3 GB used, which is 75%.
        memoryInfo.availMem = GB;
        shadowOf(am).setMemoryInfo(memoryInfo);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(FeatureRouter.routeFeature("device_status", host, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DeviceStatusActivity.class.getName(), intent.getComponent().getClassName());

        controller = Robolectric.buildActivity(DeviceStatusActivity.class, intent).setup();
        DeviceStatusActivity activity = controller.get();
        TextView ram = activity.findViewById(R.id.tv_ram_info);
        // The RAM text is filled after setup, so the test waits for it before checking any card.
        idleUntil(() -> ram.getText().length() > 0);

        // Memory: 3 of 4 GB used.
        assertEquals(app.getString(R.string.text_used_total_usage, ByteFormatter.format(1, 3 * GB), ByteFormatter.format(1, 4 * GB)),
                ram.getText().toString());
        assertEquals(75, activity.ramProgressBar.getProgress());
        // Storage: 12 GB in all, 4 GB free, so 8 GB used (66%).
        assertEquals(app.getString(R.string.text_used_total_usage, ByteFormatter.format(1, 8 * GB), ByteFormatter.format(1, 12 * GB)),
                ((TextView) activity.findViewById(R.id.tv_storage_info)).getText().toString());
        // 8 of 12 GB is 66.67%, and the bar shows 66, so the percentage is cut, not rounded.
        assertEquals(66, activity.storageProgressBar.getProgress());
        // The CPU load varies from run to run, so only the percent sign is checked.
        assertTrue(((TextView) activity.findViewById(R.id.tv_cpu_info)).getText().toString().endsWith("%"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_os)).getText().toString().contains("Android"));

        // The CPU card counts the cores the runtime reports.
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()),
                value(activity.findViewById(R.id.ic_cpu), app.getString(R.string.text_cpu_cores)));
        assertEquals(app.getString(R.string.supported),
                value(activity.findViewById(R.id.ic_screen), app.getString(R.string.text_screen_multiple_touch_support)));

        // The screen card's "check" opens the screen check.
        InfoCard screen = activity.findViewById(R.id.ic_screen);
        screen.actionButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ScreenCheckActivity.class.getName(), next.getComponent().getClassName());
    }
}
