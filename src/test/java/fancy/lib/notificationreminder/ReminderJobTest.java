/*
 * Robolectric tests that drive the reminder notifications from outside. A screen unlock broadcast
 * starts the reminder job service, which posts one due reminder. The manager's send rules are
 * checked: the agreement gate, the per-type intervals and at most two reminders shown at once. A
 * package install from an installer other than the store posts the suspicious app reminder, and
 * the daily report alarm posts the app diary reminder and books the next one. Before each test,
 * setUp clears the reminder preferences, shown notifications and started services, and drops the
 * manager singleton; tearDown drops both singletons again.
 */
package fancy.lib.notificationreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reminder.notification.NotificationReminderManager;
import fancy.lib.main.service.NotificationReminderJobIntentService;
import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.notificationreminder.business.NotificationActionReceiver;
import fancybattery.clean.security.phonemaster.R;

/** The optimization reminders: unlocking the screen runs the reminder job, which posts one due reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {
    /**
     * Notification id the recent apps reminder is posted under; it is also the request code used
     * to look up that notification's "later" button.
     */
    private static final int RECENT_APPS_ID = 230408;
    private Application app;
    private NotificationManager notificationManager;
    private SharedPreferences reminderPrefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs work queued while the application was created, so services it started are cleared
        // next rather than being picked up later as the reminder job.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        reminderPrefs = app.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        // commit writes synchronously, so the cleared state is in place before any broadcast the
        // test sends.
        reminderPrefs.edit().clear().commit();
        // Sets the install time back 2 * 86400000 ms = 172,800,000 ms, so any check measured from
        // installation sees an app installed two days ago.
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - 2 * 86400000L).commit();
        // Dropping the singleton makes getInstance build a manager on this test's application with
        // no state left over from an earlier test.
        NotificationReminderManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        NotificationReminderManager.instance = null;
        resetDailyReport();
    }

    /**
     * Clears the controller's private static instance field through reflection, because the test
     * cannot reach it directly.
     */
    private static void resetDailyReport() throws Exception {
        // The daily report controller keeps the first test's context (and so its alarm manager).
        java.lang.reflect.Field field = report.DailyReportController.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Stores the agreement flag; the second test shows that no reminder is sent while it is
     * missing.
     */
    private void agree() {
        app.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putBoolean("is_agreement_agreed", true).commit();
    }

    @Test
    public void unlockingTheScreenPostsTheDueReminder() throws Exception {
        // Without the agreement the job would post nothing, and the poll below would run until its
        // deadline.
        agree();
        // Only the recent apps reminder is switched on; the others stay off by default.
        reminderPrefs.edit().putBoolean("remind_recent_apps_enabled", true).commit();

        // ACTION_USER_PRESENT is the system broadcast sent after the user unlocks the screen.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started services, so the job is taken from that record and run
        // by hand below.
        Intent job = shadowOf(app).getNextStartedService();
        assertNotNull(job);
        assertEquals(NotificationReminderJobIntentService.class.getName(), job.getComponent().getClassName());
        // flags 0 and startId 1. The job's work finishes off the main thread, so the test polls
        // for its result instead of asserting at once.
        Robolectric.buildService(NotificationReminderJobIntentService.class, job).create().startCommand(0, 1);

        // Five-second deadline, so a job that never stores its send time fails the assertions
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 5000;
        // The job stores the send time last, after the notification is posted.
        while (reminderPrefs.getLong("last_remind_time", -1) < 0 && System.currentTimeMillis() < end) {
            // Each pass runs anything the job posted back to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Notification notification = shadowOf(notificationManager).getNotification(RECENT_APPS_ID);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notification_check_manage_recent_apps_title),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(1, shadowOf(notificationManager).size());
        // Its tap opens the landing screen routed to the feature.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("recent_apps", tap.getStringExtra("to_feature"));
        // Both the shared send time and the recent apps type's own send time are recorded.
        assertTrue(reminderPrefs.getLong("last_remind_time", -1) > 0);
        assertTrue(reminderPrefs.getLong("last_remind_recent_apps", 0) > 0);

        // The expanded view's "later" button dismisses it through the action receiver.
        Intent later = new Intent(app, NotificationActionReceiver.class).setAction("notification_action_dismiss");
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
        // proves the notification created this button.
        PendingIntent button = PendingIntent.getBroadcast(app, RECENT_APPS_ID, later, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(button);
        button.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Zero shown means the receiver cancelled the reminder after the broadcast was delivered.
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void remindersNeedAgreementKeepTheirIntervalsAndAtMostTwoShow() throws InterruptedException {
        // Built after setUp dropped the instance, so it starts with empty preferences.
        NotificationReminderManager manager = NotificationReminderManager.getInstance(app);
        // Three types are enabled so that forced sends have several candidates to choose from.
        reminderPrefs.edit().putBoolean("remind_recent_apps_enabled", true)
                .putBoolean("remind_network_traffic_enabled", true)
                .putBoolean("remind_media_compress_enabled", true).commit();

        // Before the agreement is accepted nothing is sent, even when forced.
        manager.sendRemindNotification(true);
        assertEquals(0, shadowOf(notificationManager).size());

        agree();
        manager.sendRemindNotification(false);
        assertEquals(1, shadowOf(notificationManager).size());
        // Within the six-hour interval an unforced send posts nothing more (a clock that has not
        // moved on since the last send counts as due, so one passes first).
        Thread.sleep(2);
        manager.sendRemindNotification(false);
        assertEquals(1, shadowOf(notificationManager).size());

        // Forced sends pick another due type each time; the oldest is dismissed so two stay shown.
        manager.sendRemindNotification(true);
        manager.sendRemindNotification(true);
        // Two forced sends would give three shown; two means one of them was dismissed.
        assertEquals(2, shadowOf(notificationManager).size());

        // Every type in its own interval: nothing is due, even when forced.
        manager.sendRemindNotification(true);
        manager.sendRemindNotification(true);
        // Counts the stored per-type send times, leaving out the shared last_remind_time key,
        // which also starts with "last_remind_".
        assertEquals(4, reminderPrefs.getAll().keySet().stream().filter(k -> k.startsWith("last_remind_") && !k.equals("last_remind_time")).count());
        // Clearing first means a zero count after the next send shows that nothing was posted,
        // rather than that something was dismissed.
        notificationManager.cancelAll();
        manager.sendRemindNotification(true);
        assertEquals(0, shadowOf(notificationManager).size());
    }

    /**
     * Registers the package in the shadow package manager with the given installer, then sends the
     * broadcast the system sends after an install, with a "package:" data URI naming it.
     */
    private void install(String packageName, String installer) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        app.getPackageManager().setInstallerPackageName(packageName, installer);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appInstalledOutsideTheStoresPostsTheSuspiciousAppReminder() {
        // Off by default: an untrusted install posts nothing.
        install("com.example.sideload1", "com.example.installer");
        assertEquals(0, shadowOf(notificationManager).size());

        reminderPrefs.edit().putBoolean("remind_app_install_enabled", true).commit();
        // com.android.vending is the Play Store's installer name, so this install posts nothing
        // even with the reminder enabled.
        install("com.example.store", "com.android.vending");
        assertEquals(0, shadowOf(notificationManager).size());
        install("com.example.sideload2", "com.example.installer");
        // Id of the suspicious app reminder.
        Notification notification = shadowOf(notificationManager).getNotification(220906);
        assertNotNull(notification);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("antivirus", tap.getStringExtra("to_feature"));
        // The package that set off the reminder is passed in the "params" bundle.
        assertEquals("com.example.sideload2", tap.getBundleExtra("params").getString("avsa://package_name"));
    }

    @Test
    public void dailyReportAlarmPostsTheAppDiaryReminderAndSchedulesTheNext() throws Exception {
        // Rebuilds the controller on this test's application, so its alarm goes into the alarm
        // manager read below.
        resetDailyReport();
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences diary = app.getSharedPreferences("app_diary", Context.MODE_PRIVATE);
        // What the app diary settings toggle does when turned on.
        diary.edit().putBoolean("daily_report_enabled", true).commit();
        report.DailyReportController.getInstance(app).scheduleDailyReport();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);

        // Fires the alarm by sending its PendingIntent directly, instead of advancing the clock.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notificationManager).getNotification(190307);
        assertNotNull(notification);
        assertEquals("app_diary", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("to_feature"));
        // getNextScheduledAlarm removed the first alarm from the shadow's list, so the single one
        // counted here was booked while the alarm was handled.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Once turned off, a pending alarm posts nothing.
        notificationManager.cancelAll();
        diary.edit().putBoolean("daily_report_enabled", false).commit();
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The alarm scheduled by the first run still fires, but with the setting off it posts
        // nothing.
        assertEquals(0, shadowOf(notificationManager).size());
    }
}
