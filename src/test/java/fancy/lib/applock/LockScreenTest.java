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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lock.AppLockManager;
import app.lock.BreakInReportManager;
import applock.AppLockConfig;
import applockevent.UnlockAppSucceedEvent;
import fancy.lib.applock.business.selsano.AppLockingActivity;
import fancy.lib.applock.service.AppLockMonitorService;

/**
 * Lock screen: with the monitor running, a locked app coming to the front brings up the locking
 * screen; a wrong PIN is refused, the right one lets it through.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application context;
    private ServiceController<AppLockMonitorService> service;
    /**
     * This list is filled by onUnlock. JUnit builds a new instance for each test, so it starts
     * empty every time.
     */
    private final List<String> unlocked = new ArrayList<>();

    @Before
    public void setUp() {
        AppLockTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        AppLockTestSupport.installApp(context, "com.example.chat", "Chat");
        AppLockTestSupport.installApp(context, "com.example.bank", "Bank");
        AppLockTestSupport.setPin(context, "2580");
        AppLockManager.getInstance(context).insertLockedApps(new ArrayList<>(Arrays.asList("com.example.bank")));
        // The test registers before any screen opens, so no unlock event is missed. It unregisters
        // in tearDown so this instance stops receiving events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
        AppLockTestSupport.resetSingletons();
    }

    /**
     * EventBus calls this on the posting thread by default. That is why the assert right after
     * typing the PIN already sees the event.
     */
    @Subscribe
    public void onUnlock(UnlockAppSucceedEvent event) {
        unlocked.add(event.value);
    }

    /** The app comes to the front a moment from now (the monitor polls events up to the present). */
    private void resume(String packageName) {
        long time = System.currentTimeMillis() + 300;
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(packageName + ".Main")
                .setTimeStamp(time).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
    }

    @Test
    public void lockedAppInFrontIsCoveredUntilRightPin() {
        service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(context, AppLockMonitorService.class).setAction("start_monitor")).create().startCommand(0, 1);
        // The monitor must have loaded the locked list first, or Bank's event could be judged
        // before the list is in.
        AppLockTestSupport.waitFor(() -> AppLockConfig.getInstance().lockedPackages.contains("com.example.bank"));

        // An app that is not locked comes to the front: nothing is shown.
        resume("com.example.chat");
        // Waiting until the engine has seen Chat shows the event was handled, so the null check
        // below is not merely early.
        AppLockTestSupport.waitFor(() -> "com.example.chat".equals(service.get().monitorEngine.lockedPackageName), 50);
        assertNull(shadowOf(context).peekNextStartedActivity());

        // The locked one comes to the front: the locking screen is started over it.
        resume("com.example.bank");
        AppLockTestSupport.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null, 50);
        Intent lock = shadowOf(context).getNextStartedActivity();
        assertEquals(AppLockingActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank", lock.getStringExtra(AppLockingActivity.EXTRA_PACKAGE_NAME));

        AppLockingActivity screen = Robolectric.buildActivity(AppLockingActivity.class, lock).setup().get();
        assertEquals(2, screen.lockingView.lockType);

        AppLockTestSupport.type(screen.lockingView.dialPadView, "1111");
        AppLockTestSupport.press(screen.lockingView.dialPadView, 256);
        // A wrong PIN keeps the screen open and posts no unlock event.
        assertFalse(screen.isFinishing());
        assertTrue(unlocked.isEmpty());

        AppLockTestSupport.type(screen.lockingView.dialPadView, "2580");
        // The last right digit finishes the screen without a submit press, and the event is
        // already delivered.
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList("com.example.bank"), unlocked);
        // The static showingPackageName is cleared after a successful unlock.
        assertNull(AppLockingActivity.showingPackageName);
    }
}
