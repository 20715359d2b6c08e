package fancy.battery.toolbar;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core2.Logger;
import app.toolbarnotification.AppOpsChangeListener;
import app.toolbarnotification.ToolbarNotificationBuilder;
import battery.BatteryMonitor;
import batterystate.BatteryChargeEvent;
import batterystate.BatteryChargingEvent;
import batterystate.BatteryLevelEvent;
import batterystate.BatteryLifeEvent;

import fancybattery.clean.security.phonemaster.R;

/**
 * The battery toolbar: a foreground service whose notification shows the battery percent,
 * charging state and time left, kept current through the four battery events (see
 * AppSubscriberIndex), and rebuilt when the user allows notifications again.
 */
public class BatteryToolbarService extends Service {
    public static final Logger logger = Logger.forClass(BatteryToolbarService.class);
    /**
     * The same ID is used for startForeground and every notify, so each refresh replaces the
     * foreground notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 180701;
    /**
     * Must match the channel created in onCreate, or notifications on Android O and later have no
     * channel.
     */
    public static final String CHANNEL_ID = "battery_toolbar";

    public boolean charging;
    public float batteryPercent;
    public long chargeTimeMillis;
    public long useTimeMillis;
    public AppOpsChangeListener appOpsChangeListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logger.debug("==> onCreate");
        // The fields are seeded from the monitor before the first build, so the first notification
        // shows real values.
        BatteryMonitor batteryMonitor = BatteryMonitor.getInstance(this);
        charging = batteryMonitor.isCharging();
        batteryPercent = batteryMonitor.getBatteryPercent();
        chargeTimeMillis = batteryMonitor.mChargeTime;
        useTimeMillis = batteryMonitor.mDischargeTime;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: the notification makes no sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.title_toolbar), NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, buildNotification());
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOpsManager != null) {
            appOpsChangeListener = new AppOpsChangeListener(this);
            // Watches the post-notification app-op for this package. The listener reacts as the
            // class comment describes.
            appOpsManager.startWatchingMode("android:post_notification", getPackageName(), appOpsChangeListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refreshToolbarNotification();
        // Sticky: the system restarts the service after killing it. The intent is not used, so a
        // null intent on restart is fine.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        // The listener is null when AppOpsManager was missing in onCreate.
        if (appOpsManager != null && appOpsChangeListener != null) {
            appOpsManager.stopWatchingMode(appOpsChangeListener);
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public final Notification buildNotification() {
        ToolbarNotificationBuilder builder = ToolbarNotificationBuilder.getInstance(this);
        // The collapsed view is built with true and the expanded view with false. Only the layout
        // and this flag differ.
        RemoteViews collapsed = builder.buildRemoteViews(charging, batteryPercent, chargeTimeMillis, useTimeMillis, R.layout.keep_notification_toolbar_battery_collapsed, true);
        RemoteViews expanded = builder.buildRemoteViews(charging, batteryPercent, chargeTimeMillis, useTimeMillis, R.layout.keep_notification_toolbar_battery, false);
        Notification.Builder notificationBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Ongoing so it cannot be swiped away. Only-alert-once keeps the frequent refreshes
        // silent.
        return notificationBuilder
                .setSmallIcon(R.drawable.ic_vector_battery_charging_small)
                .setCustomContentView(collapsed)
                .setCustomBigContentView(expanded)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    public final void refreshToolbarNotification() {
        getNotificationManager().notify(NOTIFICATION_ID, buildNotification());
    }

    /**
     * All four handlers run on the main thread, the same thread as onCreate, so the fields need no
     * locking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryLevelEvent event) {
        batteryPercent = event.batteryPercent;
        refreshToolbarNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingEvent event) {
        charging = event.charging;
        refreshToolbarNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeEvent event) {
        useTimeMillis = event.time;
        refreshToolbarNotification();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeEvent event) {
        chargeTimeMillis = event.time;
        refreshToolbarNotification();
    }
}
