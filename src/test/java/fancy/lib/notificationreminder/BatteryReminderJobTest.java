package fancy.lib.notificationreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reminder.notification.NotificationReminderManager;
import battery.BatteryMonitor;
import fancybattery.clean.security.phonemaster.R;

/** The battery reminder posts its notification only when enabled, 5 minutes after install and once an interval. */
@RunWith(RobolectricTestRunner.class)
public class BatteryReminderJobTest {
    /**
     * The id the battery reminder posts under; posted() looks the notification up by it.
     */
    private static final int BATTERY_NOTIFICATION_ID = 230613;
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // Clears the enabled flag and every stored send time so no earlier test's state holds a
        // send back.
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit().clear().commit();
        // Nulled so the next getInstance builds a manager on this test's application.
        NotificationReminderManager.instance = null;
    }

    @After
    public void tearDown() {
        NotificationReminderManager.instance = null;
        // Both singletons are dropped so the next test's monitor and manager start fresh.
        BatteryMonitor.sInstance = null;
    }

    private Notification posted() {
        return shadowOf(notificationManager).getNotification(BATTERY_NOTIFICATION_ID);
    }

    private void setInstallTime(long time) {
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putLong("install_time", time).commit();
    }

    /** The system's battery broadcast, as the app follows it; then the last sends are put a day back. */
    private void battery(int level, int status, int plugged) {
        // Sticky, so a receiver registered after the send still gets the latest battery state.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // Runs the receivers so the monitor has handled this change before the send times are
        // moved.
        shadowOf(Looper.getMainLooper()).idle();
        // 86400000 ms is a day, plus 60000 ms is a minute. Both send times are set to a day and a
        // minute ago, past the one-hour gap and the battery reminder's own interval. So any later
        // silence comes from the change rule, not a recent send.
        long dayAgo = System.currentTimeMillis() - 86400000L - 60000L;
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit()
                .putLong("last_send_target_specific_notification_time", dayAgo).putLong("last_remind_battery_info", dayAgo).commit();
    }

    private String postedTitle() {
        Notification notification = posted();
        // Cleared so the next call sees only a notification posted after this one.
        notificationManager.cancelAll();
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void batteryChangesPostTheAlertOnTheChangeOnly() {
        app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE).edit().putBoolean("remind_battery_info_enabled", true).commit();
        // An hour since install is past the five-minute wait, so only the battery state decides.
        setInstallTime(System.currentTimeMillis() - 3600000L);
        // Reset before getInstance so the monitor registers against this application and starts
        // with no remembered state.
        BatteryMonitor.sInstance = null;
        BatteryMonitor.getInstance(app);
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        // The first reading only sets the starting state; charging at 90 posts nothing.
        assertNull(postedTitle());

        // Full while plugged in: the full-charge alert, once.
        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(app.getString(R.string.battery_info_notification_title_charging_full), postedTitle());
        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB);
        // The same full state again posts nothing, even though the send times were moved back a
        // day.
        assertNull(postedTitle());

        // Unplugged: charging stopped, the draining alert, once.
        battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals(app.getString(R.string.battery_info_notification_title_draining), postedTitle());
        battery(99, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // A lower level while still discharging is not a new change.
        assertNull(postedTitle());
    }

    @Test
    public void batteryReminderPostsAtItsConditionsOnly() {
        NotificationReminderManager manager = NotificationReminderManager.getInstance(app);
        SharedPreferences reminderPrefs = app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // Past the five-minute wait, so only the enabled flag holds the first send back.
        setInstallTime(System.currentTimeMillis() - 3600000L);

        // Off by default.
        manager.sendTargetSpecificNotification(1);
        assertNull(posted());

        // Enabled, but installed only a minute ago: still nothing.
        reminderPrefs.edit().putBoolean("remind_battery_info_enabled", true).commit();
        // One minute is less than the five-minute wait after install.
        setInstallTime(System.currentTimeMillis() - 60000L);
        manager.sendTargetSpecificNotification(1);
        assertNull(posted());

        // A status the reminder has no text for posts nothing.
        setInstallTime(System.currentTimeMillis() - 3600000L);
        manager.sendTargetSpecificNotification(3);
        assertNull(posted());

        // Fully charged: posted with its title and text, and the time is stored.
        manager.sendTargetSpecificNotification(1);
        Notification notification = posted();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.battery_info_notification_title_charging_full),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(app.getString(R.string.battery_info_notification_comment_common),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Only this one notification was posted.
        assertEquals(1, shadowOf(notificationManager).size());

        // A second one within the hour is held back.
        notificationManager.cancelAll();
        manager.sendTargetSpecificNotification(2);
        assertNull(posted());

        // Once the hour and the day of its own interval have passed, the draining one goes out.
        long dayAgo = System.currentTimeMillis() - 86400000L - 60000L;
        reminderPrefs.edit().putLong("last_send_target_specific_notification_time", dayAgo)
                .putLong("last_remind_battery_info", dayAgo).commit();
        manager.sendTargetSpecificNotification(2);
        notification = posted();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.battery_info_notification_title_draining),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
}
