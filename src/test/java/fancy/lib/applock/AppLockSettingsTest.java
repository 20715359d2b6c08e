package fancy.lib.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import com.welvelix.common.ui.torvetor.ThinkToggleListItem;

import app.lock.AppLockManager;
import applock.AppLockConfig;
import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.activity.AppLockSettingsActivity;

/**
 * Settings: "delay lock" is stored and sent to the running lock service, which then lets an
 * unlocked app come back without the lock until the screen goes off; no fingerprint row here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockSettingsTest {
    private Application context;
    /**
     * Kept as a field so tearDown can destroy it.
     */
    private ServiceController<AppLockMonitorService> service;

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        // PIN lock, so the unlock step below types 2580.
        AppLockTestSupport.setPin(context, "2580");
        AppLockManager.getInstance(context).insertLockedApps(new ArrayList<>(Arrays.asList("com.example.bank")));
        context.getSharedPreferences("app_lock", 0).edit().putBoolean("lock_enabled", true).commit();
    }

    @After
    public void tearDown() {
        // Null when the test failed before building the service.
        if (service != null) {
            service.destroy();
        }
        AppLockTestSupport.resetSingletons();
    }

    private void resume(String packageName) {
        long time = System.currentTimeMillis() + 300;
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main")
                .setTimeStamp(time).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        // Moves the clock 50 ms per round so the service's delayed polls run; stops once the
        // package is recorded or a lock screen was started.
        AppLockTestSupport.waitFor(() -> packageName.equals(service.get().monitorEngine.lockedPackageName)
                || shadowOf(context).peekNextStartedActivity() != null, 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void unlock(String pin) {
        Intent lock = shadowOf(context).getNextStartedActivity();
        assertEquals(AppLockingActivity.class.getName(), lock.getComponent().getClassName());
        AppLockingActivity screen = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        AppLockTestSupport.type(screen.lockingView.dialPadView, pin);
        assertTrue(screen.isFinishing());
        // Runs main looper work posted up to 2 s ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void delayLockIsStoredAndKeepsUnlockedAppOpenUntilScreenOff() {
        service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        // The service must have taken up Bank as locked before the test goes on.
        AppLockTestSupport.waitFor(() -> AppLockConfig.getInstance().lockedPackages.contains("com.example.bank"));
        // Empties the started-service queue, so the next one read is the intent sent by the
        // settings screen.
        while (shadowOf(context).getNextStartedService() != null) {
            // drop what the set-up sent
        }

        // Settings, opened from the app lock title bar: no fingerprint sensor, so no such row.
        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class,
                new Intent(context, AppLockSettingsActivity.class)).setup().get();
        assertNull(settings.findViewById(105));
        ThinkToggleListItem delay = settings.findViewById(201);
        // Delay lock is off until tapped.
        assertFalse(delay.getToggleButtonStatus());
        delay.performClick();
        assertTrue(delay.getToggleButtonStatus());
        assertTrue(context.getSharedPreferences("app_lock", 0).getBoolean("delay_lock_enabled", false));

        // The change goes to the lock service, which takes it up.
        Intent changed = shadowOf(context).getNextStartedService();
        assertEquals("config_changed", changed.getAction());
        // Robolectric only records started-service intents, so it is handed to the running service
        // by hand.
        service.withIntent(changed).startCommand(0, 2);
        assertTrue(service.get().monitorEngine.delayLockEnabled);

        // Bank is locked once; after the right PIN it comes back without the lock.
        resume("com.example.bank");
        unlock("2580");
        resume("com.example.chat");
        resume("com.example.bank");
        // Bank is recorded as the foreground locked app, but with delay lock no lock screen is
        // started.
        assertEquals("com.example.bank", service.get().monitorEngine.lockedPackageName);
        assertNull(shadowOf(context).peekNextStartedActivity());

        // After the screen goes off and on, it is locked again.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Gives main looper work posted up to 2 s after screen on time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        resume("com.example.chat");
        resume("com.example.bank");
        Intent again = shadowOf(context).getNextStartedActivity();
        assertEquals(AppLockingActivity.class.getName(), again.getComponent().getClassName());
        // The lock screen is told which package it guards.
        assertEquals("com.example.bank", again.getStringExtra(AppLockingActivity.EXTRA_PACKAGE_NAME));
    }
}
