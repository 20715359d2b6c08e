package fancy.lib.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.toolbarnotification.ToolbarNotificationBuilder;
import app.torvetor.ThinkItemView;
import battery.BatteryMonitor;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLevelEvent;
import batterystate.BatteryLifeEvent;
import fancy.battery.MainApplication;
import fancy.battery.toolbar.BatteryToolbarService;
import fancy.battery.ui.activity.MainActivity;
import fancy.lib.appmanager.ui.activity.AppManagerActivity;
import fancy.lib.main.MainAppTestSupport;
import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.main.ui.activity.NotificationSettingActivity;
import fancy.lib.mireria.ui.activity.PrepareScanJunkActivity;
import fancy.lib.toolbar.ui.activity.ToolbarSettingActivity;
import fancybattery.clean.security.phonemaster.R;
import toolbar.notification.ToolbarEnabler;

/** The toolbar setting posts the battery toolbar notification; its buttons open their features; off removes it. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarNotificationTest {
    private MainApplication app;

    @Before
    public void setUp() {
        // Singletons outlive a test: start them afresh as the app joins them.
        resetToolbar();
        // Run after the reset, so the restarted app creates fresh singletons.
        app = MainAppTestSupport.restart();
    }

    /**
     * Also called from setUp, so no singleton from an earlier test is reused.
     */
    @After
    public void resetToolbar() {
        ToolbarEnabler.instance = null;
        ToolbarNotificationBuilder.instance = null;
        BatteryMonitor.sInstance = null;
    }

    /**
     * Polls up to 150 times, advancing 100 ms each, and returns null if nothing was started.
     */
    private static Intent waitForStarted(Activity activity) {
        for (int i = 0; i < 150; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Starts the button's intent as the system does and returns what the main screen opens next. */
    private Intent openThroughTheApp(Intent clicked) {
        // The clicked intent goes to the landing screen, which must hand over to the main screen.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, clicked).setup().get();
        Intent main = waitForStarted(landing);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Null if the main screen started nothing.
        return shadowOf(mainActivity).getNextStartedActivity();
    }

    private Intent click(View notificationView, int buttonId) {
        // Cleared first so the intent read below comes from this click.
        shadowOf(app).clearNextStartedActivities();
        notificationView.findViewById(buttonId).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LandingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Toolbar", started.getStringExtra("from_ui"));
        return started;
    }

    @Test
    public void switchingTheToolbarOnPostsItsBatteryNotificationWithWorkingButtonsAndOffRemovesIt() {
        // commit writes synchronously, so the setting screen reads "off".
        app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).edit().putBoolean("notification_toolbar_enabled", false).commit();
        // A level of 15 out of 100 while discharging and unplugged.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // Created after the sticky broadcast, so its first read finds the level.
        BatteryMonitor.getInstance(app);
        shadowOf(Looper.getMainLooper()).idle();

        // Settings > Notifications > Toolbar.
        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class,
                new Intent(app, NotificationSettingActivity.class)).setup().get();
        ((ThinkItemView) settings.itemAdapter.items.get(0)).performClick();
        // The first setting item opened the toolbar setting.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ToolbarSettingActivity.class.getName(), next.getComponent().getClassName());
        ToolbarSettingActivity toolbarSetting = Robolectric.buildActivity(ToolbarSettingActivity.class, next).setup().get();
        assertFalse(toolbarSetting.toolbarSwitch.isChecked());

        // Cleared so the next started service is the one the switch starts.
        shadowOf(app).clearStartedServices();
        toolbarSetting.toolbarSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(BatteryToolbarService.class.getName(), serviceIntent.getComponent().getClassName());
        // The started service is built by hand: no start flags, startId 1.
        ServiceController<BatteryToolbarService> service = Robolectric.buildService(BatteryToolbarService.class, serviceIntent).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getNotification(BatteryToolbarService.NOTIFICATION_ID);
        assertNotNull(notification);
        // The RemoteViews are inflated into real views so their texts can be read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("15%", ((TextView) view.findViewById(R.id.keep_tv_percent)).getText().toString());
        assertEquals(app.getString(R.string.text_tip_not_charging), ((TextView) view.findViewById(R.id.keep_tv_estimate_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.keep_iv_charging).getVisibility());

        // A charger plugged in redraws it.
        EventBus.getDefault().post(new BatteryChargingEvent(true));
        // The redraw is read from the expanded layout, which carries the same view ids.
        shadowOf(Looper.getMainLooper()).idle();
        view = shadowOf(notifications).getNotification(BatteryToolbarService.NOTIFICATION_ID).bigContentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.keep_text_tip_charging), ((TextView) view.findViewById(R.id.keep_tv_estimate_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.keep_iv_charging).getVisibility());

        // Each button opens its feature through the landing and main screens.
        assertEquals(PrepareScanJunkActivity.class.getName(), openThroughTheApp(click(view, R.id.keep_container_clean)).getComponent().getClassName());
        assertEquals(AppManagerActivity.class.getName(), openThroughTheApp(click(view, R.id.keep_container_app_manager)).getComponent().getClassName());
        // The body carries no to_feature extra, unlike the two buttons above.
        Intent body = click(view, R.id.keep_v_main);
        assertNull(body.getStringExtra("to_feature"));

        // Off: the setting is stored, the service is stopped and its notification goes.
        toolbarSetting.toolbarSwitch.performClick();
        // Switching off must store false, so the read defaults to true to catch a missing write.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.getSharedPreferences("toolbar", Context.MODE_PRIVATE).getBoolean("notification_toolbar_enabled", true));
        // Stopping is only recorded, so destroy runs the service's teardown by hand.
        assertEquals(BatteryToolbarService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(BatteryToolbarService.NOTIFICATION_ID));
    }

    @Test
    public void theLevelPicksTheBatteryColourAndTheUseTimeShowsInHoursAndMinutes() {
        // Created without a start command, so the events below drive each redraw.
        ServiceController<BatteryToolbarService> service = Robolectric.buildService(BatteryToolbarService.class).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 20% is still red, 21% orange, above 50% green.
        float[] levels = {20f, 21f, 51f};
        int[] images = {R.drawable.keep_img_toolbar_battery_red, R.drawable.keep_img_toolbar_battery_orange, R.drawable.keep_img_toolbar_battery_green};
        int[] texts = {R.string.keep_desc_estimate_time_red, R.string.keep_desc_estimate_time_orange, R.string.keep_desc_estimate_time_green};
        // 5,400,000 ms is 90 minutes, shown as hours "01" and minutes "30".
        EventBus.getDefault().post(new BatteryLifeEvent(5400000L));
        for (int i = 0; i < levels.length; i++) {
            EventBus.getDefault().post(new BatteryLevelEvent(levels[i]));
            shadowOf(Looper.getMainLooper()).idle();
            View view = shadowOf(notifications).getNotification(BatteryToolbarService.NOTIFICATION_ID).contentView.apply(app, new FrameLayout(app));
            // The drawable is identified by the resource it was created from.
            assertEquals(images[i], shadowOf(((ImageView) view.findViewById(R.id.keep_iv_battery_percent)).getDrawable()).getCreatedFromResId());
            assertEquals(app.getString(texts[i], "01", "30"), ((TextView) view.findViewById(R.id.keep_tv_estimate_time)).getText().toString());
        }
        service.destroy();
    }
}
