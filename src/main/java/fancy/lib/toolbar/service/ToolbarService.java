package fancy.lib.toolbar.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core2.Logger;
import app.servicestarter.ByteFormatter;
import app.servicestarter.ForegroundService;
import app.toolbar.listener.NetworkUpdateForwarder;
import app.toolbar.listener.OpChangeListener;
import app.traffic.NetworkSpeedMonitor;
import fancy.lib.toolbar.ui.activity.FlashlightActivity;
import fancybattery.clean.security.phonemaster.R;
import flashlight.FlashlightStateUpdateEvent;

/**
 * The notification toolbar: a foreground service whose ongoing notification shows the network
 * speed (download firstValue, upload secondValue, bytes per second) and the flashlight state,
 * with a button to the flashlight. It follows the speed monitor, flashlight changes and the
 * notification permission.
 */
public class ToolbarService extends ForegroundService {
    public static final Logger logger = Logger.forClass(ToolbarService.class);
    public static final Logger LOGGER = logger;
    /**
     * The foreground start and every update use this one id, so each update replaces the same
     * notification.
     */
    public static final int NOTIFICATION_ID = 180702;
    public static final String CHANNEL_ID = "notification_toolbar";

    /** Last download speed (bytes/s). */
    public static long firstValue;
    /** Last upload speed (bytes/s). */
    public static long secondValue;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean flashlightOn;
    private NetworkUpdateForwarder networkForwarder;
    private OpChangeListener opChangeListener;

    @Override
    public void onCreate() {
        super.onCreate();
        LOGGER.log("==> onCreate");
        // Channels exist only from API 26. The channel has to exist before the first notification
        // is posted on it, so it is created before the foreground start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance: the notification makes no sound.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.title_toolbar), NotificationManager.IMPORTANCE_LOW);
            getNotificationManager().createNotificationChannel(channel);
        }
        startForegroundNotification();
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The monitor is one shared instance. onDestroy removes only the forwarder and does not
        // stop the monitor.
        NetworkSpeedMonitor monitor = speedMonitor();
        networkForwarder = new NetworkUpdateForwarder(this);
        monitor.observers.add(networkForwarder);
        monitor.startMonitor();
        // Watching the post-notification op follows the user granting or revoking notification
        // permission. This is skipped without an AppOpsManager, and onDestroy checks the listener
        // for null.
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOpsManager != null) {
            opChangeListener = new OpChangeListener(this);
            appOpsManager.startWatchingMode("android:post_notification", getPackageName(), opChangeListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        updateNotification();
        // The system recreates the service after killing it. The intent is not read here, so a
        // null one on restart does no harm.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (networkForwarder != null) {
            speedMonitor().observers.remove(networkForwarder);
        }
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        if (appOpsManager != null && opChangeListener != null) {
            appOpsManager.stopWatchingMode(opChangeListener);
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    private NetworkSpeedMonitor speedMonitor() {
        // Creates the shared monitor once. The second check inside the lock stops two threads from
        // each creating one.
        if (NetworkSpeedMonitor.instance == null) {
            synchronized (NetworkSpeedMonitor.class) {
                if (NetworkSpeedMonitor.instance == null) {
                    NetworkSpeedMonitor.instance = new NetworkSpeedMonitor(this);
                }
            }
        }
        return NetworkSpeedMonitor.instance;
    }

    public final NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int getForegroundNotificationId() {
        return NOTIFICATION_ID;
    }

    @Override
    public Notification createForegroundNotification() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Shaped as "↓ <download>/s   ↑ <upload>/s", built from the last values stored in
        // firstValue and secondValue.
        String speed = "\u2193 " + ByteFormatter.formatBytes(0, firstValue) + "/s   \u2191 "
                + ByteFormatter.formatBytes(0, secondValue) + "/s";
        // With no launch intent, tapping the notification does nothing.
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // NEW_TASK, because the activity is started from a notification and not from inside a
        // task.
        Intent flashlight = new Intent(this, FlashlightActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent flashlightIntent = PendingIntent.getActivity(this, 1, flashlight,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing, so it cannot be swiped away. Alert-once, so the frequent speed updates stay
        // silent.
        return builder.setSmallIcon(R.drawable.ic_vector_toolbar_small)
                .setContentTitle(getString(R.string.title_toolbar))
                .setContentText(speed)
                .setContentIntent(contentIntent)
                .addAction(new Notification.Action.Builder(null,
                        getString(flashlightOn ? R.string.flashlight_on : R.string.flashlight_off), flashlightIntent).build())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /** Shows the current values in the notification. */
    public final void updateNotification() {
        getNotificationManager().notify(NOTIFICATION_ID, createForegroundNotification());
    }

    public final void refresh() {
        updateNotification();
    }

    /**
     * This runs on the main thread, so flashlightOn is set and the notification is rebuilt there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashlightStateUpdateEvent(FlashlightStateUpdateEvent event) {
        flashlightOn = event.on;
        refresh();
    }
}
