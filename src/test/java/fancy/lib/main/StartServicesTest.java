package fancy.lib.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import app.servicestarter.ForegroundServiceStarter;
import fancy.battery.toolbar.BatteryToolbarService;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.main.service.MainHelperService;
import fancy.lib.main.service.MainService;
import toolbar.ToolbarServiceStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The services of the start: the application asks for MainService (which, on Android 7.0 and
 * older, asks its helper to lift it to the foreground); the main screen asks for the toolbar
 * service while the toolbar is on, and that service keeps its notification posted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    /**
     * The runner's real SDK level, read once so reset() can put it back after a test changes it.
     */
    private static final int SDK = Build.VERSION.SDK_INT;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before and after each test: the static singletons and the SDK level would otherwise
     * leak from one test into the next.
     */
    @Before
    @After
    public void reset() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
        ForegroundServiceStarter.instance = null;
        ToolbarServiceStarter.instance = null;
        MainService.instance = null;
    }

    /** Drains the services the app asked to start; returns the first of the given class, or null. */
    private Intent startedService(Class<? extends Service> service) {
        Intent found = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(service.getName())) {
                found = next;
            }
        }
        return found;
    }

    @Test
    public void applicationAsksForMainServiceWhichStaysAndIsLiftedByItsHelper() {
        // Idling runs what the application posted on start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = startedService(MainService.class);
        assertNotNull("the application asks for the main service", asked);

        ServiceController<MainService> main = Robolectric.buildService(MainService.class, asked).create();
        assertSame(main.get(), MainService.instance);
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, main.get().onStartCommand(asked, 0, 1));
        assertNull("no helper from Android 8 on", shadowOf(main.get()).getNextStartedService());

        // SDK 24 is Android 7.0, so MainService now asks for its helper.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        main.get().onStartCommand(asked, 0, 2);
        Intent helperIntent = shadowOf(main.get()).getNextStartedService();
        assertEquals(MainHelperService.class.getName(), helperIntent.getComponent().getClassName());
        MainHelperService helper = Robolectric.buildService(MainHelperService.class, helperIntent).create().startCommand(0, 1).get();
        // The helper lifts MainService itself to the foreground, so the notification id is read
        // from MainService.
        assertEquals(180710, shadowOf(main.get()).getLastForegroundNotificationId());
        // Having lifted it, the helper stops itself.
        assertTrue(shadowOf(helper).isStoppedBySelf());

        // Once the main service is gone, the helper only stops itself.
        main.destroy();
        // Destroying MainService clears its static instance, so a helper started afterwards finds
        // nothing to lift.
        assertNull(MainService.instance);
        MainHelperService late = Robolectric.buildService(MainHelperService.class, helperIntent).create().startCommand(0, 1).get();
        assertTrue(shadowOf(late).isStoppedBySelf());
        assertFalse(shadowOf(late).isForegroundStopped());
        assertNull(shadowOf(late).getLastForegroundNotification());
    }

    @Test
    public void mainScreenAsksForTheToolbarServiceOnlyWhileTheToolbarIsOn() {
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the application's own starts so they don't mix with the main screen's.
        startedService(MainService.class);
        // commit() writes at once, before the activity reads the flag.
        app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService(BatteryToolbarService.class));

        app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = startedService(BatteryToolbarService.class);
        assertNotNull("the main screen asks for the toolbar service", asked);

        BatteryToolbarService toolbar = Robolectric.buildService(BatteryToolbarService.class, asked).create().startCommand(0, 1).get();
        assertEquals(BatteryToolbarService.NOTIFICATION_ID, shadowOf(toolbar).getLastForegroundNotificationId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(BatteryToolbarService.NOTIFICATION_ID);
        assertNotNull("the toolbar notification is posted", posted);
        // An ongoing notification cannot be swiped away by the user.
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(posted.contentView);
    }
}
