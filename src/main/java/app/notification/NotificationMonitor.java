/*
 * Watches notifications posted on the device for a notification-listener service. It records the
 * ones that per-package settings mark for interception, and keeps an ongoing foreground
 * notification showing how many have been collected. Listener callbacks and event-bus events on
 * the main thread send message codes to a worker HandlerThread. The worker decides interception,
 * stores entries through TelsaRaManager, reloads the summary into the volatile summary field, then
 * forwards result messages to the main handler, whose callback is given this monitor.
 * updateNotification turns the stored summary into the RemoteViews layout, and onListenerConnected
 * must run first because it creates both handlers the other callbacks use.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.telsara.InterceptConfigCursor;
import telsara.TelsaRaManager;
import telsara.TelsaRaConfig;
import telsara.NotificationSummaryLoader;
import telsara.NotificationInterceptedEvent;
import telsara.TelsaRaAllCompleteEvent;
import telsara.TelsaRaCompleteEvent;
import telsara.TelsaRaDisabledEvent;
import telsara.TelsaRaEnabledEvent;
import app.core2.Logger;
import app.common.CollectionUtils2;
import device.DeviceFeatureUtils;
import app.remoteconfig.RemoteConfig;
import app.toolbarnotification.NotificationSoundHelper;
import app.toolbarnotification.NotificationVibrationHelper;
import packageinfo.ItemGroup;
import notifications.NotificationListenerCallback;

import fancy.lib.main.service.AppNotificationListenerService;
import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import fancybattery.clean.security.phonemaster.R;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class NotificationMonitor
        implements NotificationListenerCallback {

    // message codes handled by the worker handler
    private static final int NOTIFICATION_POSTED = 1;
    /**
     * Asks the worker to scan every notification already shown, on listener start or when cleaning
     * is enabled.
     */
    private static final int NOTIFICATION_REFRESH = 2;
    /**
     * Sent after a clean finishes, so the worker reloads the summary and the main side is told to
     * catch up.
     */
    private static final int NOTIFICATION_CLEANED = 3;

    public static final Logger logger = new Logger(NotificationMonitor.class.getSimpleName());

    /**
     * Set on connect and used for system calls, preferences and resources; null until
     * onListenerConnected runs.
     */
    public AppNotificationListenerService service;

    /**
     * An inner class, so it reaches this monitor's service, handlers and summary directly.
     */
    public final WorkerCallback workerCallback = new WorkerCallback();
    /**
     * Receives the messages the worker forwards; it is constructed with this monitor.
     */
    public final NotificationHandlerCallback mainCallback = new NotificationHandlerCallback(this);

    /**
     * Bound to the WorkerThread looper created on connect; interception checks and summary loading
     * run here, off the main thread.
     */
    public Handler workerHandler;
    /**
     * Bound to the main looper; the worker sends its results here.
     */
    public Handler mainHandler;

    // summary loaded on the worker thread and read on the main thread
    public volatile ItemGroup summary;
    // junk entries of the last loaded summary
    public ArrayList junkList;
    // junk count of the last loaded summary; new posts are ignored from 500 on
    public static int junkCount;

    /**
     * Replaced by a fresh layout on each updateNotification, so icons or text from an earlier
     * summary are not carried over.
     */
    public RemoteViews remoteViews;

    /**
     * Shared manager instance; it holds the database helper and the pendingIntents map that
     * shouldIntercept fills.
     */
    public TelsaRaManager cleanManager;

    /**
     * Sets up all per-connection state: the worker thread and handler, the main handler, an empty
     * junk list, a zero count, the layout and manager, and on API 26+ a silent channel. The early
     * return when NotificationManager is missing only skips channel creation, because everything
     * else is already set.
     */
    @Override
    public void onListenerConnected(AppNotificationListenerService service) {
        this.service = service;
        logger.debug("==> onCreate");

        HandlerThread thread = new HandlerThread("WorkerThread");
        thread.start();
        this.workerHandler = new Handler(thread.getLooper(), workerCallback);
        this.mainHandler = new Handler(Looper.getMainLooper(), mainCallback);
        this.junkList = new ArrayList<>();
        // junkCount is static, so it is reset here; otherwise a count of 500 or more from an
        // earlier connection would keep blocking new posts.
        junkCount = 0;

        remoteViews = new RemoteViews(this.service.getPackageName(), R.layout.keep_service_notification_clean);
        cleanManager = TelsaRaManager.getInstance(this.service);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(service.getString(R.string.channel_name_notification_clean));
            // Sound and vibration are cleared before createNotificationChannel, because an app
            // cannot change a channel's sound or vibration once it is created.
            NotificationSoundHelper.disableSound(notificationChannel);
            NotificationVibrationHelper.disableVibration(notificationChannel);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Stops the worker looper, removes the foreground notification and stores
     * should_auto_guide_notification_clean as true in the notification_clean preferences.
     */
    @Override
    public void onListenerDisconnected(AppNotificationListenerService service) {
        logger.debug("==> onDestroy");
        // quitSafely lets messages that are already due finish but drops delayed ones; messages
        // sent after this are not delivered.
        workerHandler.getLooper().quitSafely();
        this.service.stopForeground(true);
        SharedPreferences sPref = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = null;
        if (sPref != null) {
            edit = sPref.edit();
        }
        if (edit != null) {
            edit.putBoolean("should_auto_guide_notification_clean", true);
            edit.apply();
        }
    }

    /**
     * Leaves the event bus, stores the same preference flag as onListenerDisconnected and drops
     * foreground state. The isRegistered guard is needed because registration happens only in
     * onListenerStarted.
     */
    @Override
    public void onListenerDestroyed(AppNotificationListenerService service) {
        logger.debug("==> onListenerDisconnected");
        // leave the event bus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SharedPreferences prefs = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = null;
        if (prefs != null) {
            edit = prefs.edit();
        }
        if (edit != null) {
            edit.putBoolean("should_auto_guide_notification_clean", true);
            edit.apply();
        }
        this.service.stopForeground(true);
    }

    /**
     * Only enqueues the notification, and every database check runs on the worker. Posts are
     * dropped while cleaning is disabled or once the last summary counted 500 or more entries: a
     * junkCount of 499 still queues, 500 does not.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        if (TelsaRaConfig.isEnabled(TelsaRaManager.getInstance(service).settings) && junkCount < 500) {
            workerHandler.obtainMessage(NOTIFICATION_POSTED, notification).sendToTarget();
        }
    }

    /**
     * Called when the notification listener is connected.
     */
    @Override
    public void onListenerStarted(AppNotificationListenerService service) {
        // The one-shot flag should_jump_notification_list reloads the manager and opens the main
        // cleaning screen marked as a successful enable. The flag is then written false whether or
        // not it was set.
        logger.debug("==> onListenerConnected");
        //remind user: open notification clean success
        SharedPreferences pref = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        boolean shouldJump = (pref != null ? pref.getBoolean("should_jump_notification_list", false) : false);
        if (shouldJump) {
            TelsaRaManager.getInstance(service).reload();
            Intent intent = new Intent(service, TelsaRaMainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("remind_open_success", true);
            service.startActivity(intent);
        }
        SharedPreferences sharedPreferences2 = service.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = null;
        if (sharedPreferences2 != null) edit = sharedPreferences2.edit();
        if (edit != null) {
            edit.putBoolean("should_jump_notification_list", false);
            edit.apply();
        }

        // The initial scan of existing notifications is done only when cleaning is enabled.
        // Enabling later triggers the same scan through onTelsaRaEnabled.
        if (TelsaRaConfig.isEnabled(TelsaRaManager.getInstance(service).settings)) {
            workerHandler.obtainMessage(NOTIFICATION_REFRESH).sendToTarget();
        }

        // join the event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check matters because EventBus throws if the same subscriber is
            // registered twice.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each case that reports to the main side writes the summary first, so the main thread reads a
     * summary already stored in the volatile field. It returns true for every code, so Handler
     * does no further dispatch of the message.
     */
    final class WorkerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NOTIFICATION_POSTED: {
                    logger.debug("Worker Thread received NOTIFICATION_POSTED");
                    StatusBarNotification notification = (StatusBarNotification) msg.obj;
                    // shouldIntercept does more than test: when it returns true it has already
                    // stored the entry and posted NotificationInterceptedEvent.
                    boolean shouldIntercept = shouldIntercept(NotificationMonitor.this, notification);

                    if (shouldIntercept) {
                        // The summary is reloaded only for intercepted posts; a kept notification
                        // leaves the summary and the foreground notification unchanged.
                        NotificationMonitor.this.summary = NotificationSummaryLoader.load(NotificationMonitor.this.service);
                        // Forwards the same code and notification, so the main side receives both.
                        NotificationMonitor.this.mainHandler.obtainMessage(msg.what, msg.obj).sendToTarget();
                    }
                    break;
                }
                case NOTIFICATION_REFRESH: {
                    logger.debug("Worker Thread received NOTIFICATION_REFRESH");
                    // The try covers the whole scan, so an exception from getActiveNotifications
                    // or from any single check ends the scan and skips the summary reload.
                    try {
                        StatusBarNotification[] activeNotifications = NotificationMonitor.this.service.getActiveNotifications();
                        if (activeNotifications != null && activeNotifications.length > 0) {
                            for (StatusBarNotification activeNotification : activeNotifications) {
                                // Each intercepted notification is stored and forwarded with code
                                // 0, one message per notification.
                                boolean shouldIntercept = shouldIntercept(NotificationMonitor.this, activeNotification);
                                if (shouldIntercept) {
                                    mainHandler.obtainMessage(0, activeNotification).sendToTarget();
                                }
                            }
                            // The summary is loaded once after the loop rather than per
                            // notification; with a null or empty list none of this runs and no
                            // message is sent.
                            summary = NotificationSummaryLoader.load(service);
                            mainHandler.obtainMessage(NOTIFICATION_REFRESH).sendToTarget();
                        }
                    } catch (Exception e) {
                        logger.error("Failed to get active notifications", e);
                    }
                    break;
                }
                case NOTIFICATION_CLEANED: {
                    // Reloads after a clean so the counts drop; only the code is sent on, with no
                    // notification attached.
                    NotificationMonitor.this.summary = NotificationSummaryLoader.load(NotificationMonitor.this.service);
                    NotificationMonitor.this.mainHandler.obtainMessage(msg.what).sendToTarget();
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * Cancels by key, which also identifies the package, tag and user, rather than by id alone. A
     * SecurityException is logged with the notification id and not rethrown.
     */
    public final void cancelNotificationSafely(StatusBarNotification activeNotification) {
        try {
            this.service.cancelNotification(activeNotification.getKey());
        } catch (SecurityException e) {
            logger.error("Failed to cancel notification " + activeNotification.getId(), e);
        }
    }

    /**
     * Decides and records in one step. Clearable notifications that are not from a foreground
     * service go to the per-package lookup, and a true answer stores the title, text and post time
     * and keeps the content intent. Example: a clearable message whose package row has
     * InterceptType 1 is stored and returns true, while one flagged FLAG_FOREGROUND_SERVICE
     * returns false with no lookup.
     */
    public static boolean shouldIntercept(NotificationMonitor monitor, StatusBarNotification notification) {
        Notification posted = notification.getNotification();
        boolean intercept;
        // notifications that cannot be cleared or belong to a foreground service are kept
        if (notification.isClearable() && posted != null
                && (posted.flags & Notification.FLAG_FOREGROUND_SERVICE) != Notification.FLAG_FOREGROUND_SERVICE) {
            // posted is known to be non-null past this test, which the extras reads below rely on.
            intercept = shouldInterceptFromDb(monitor.cleanManager, notification.getPackageName());
        } else {
            TelsaRaManager.logger.debug("No intercept due to not able to clear or foreground");
            intercept = false;
        }
        if (intercept) {
            logger.debug("Intercepting this notification, package: " + notification.getPackageName());
            try {
                String packageName = notification.getPackageName();

                // android.title and android.text are the keys behind Notification.EXTRA_TITLE and
                // EXTRA_TEXT; either may be absent, and then its string stays null.
                CharSequence titleChars = posted.extras.getCharSequence("android.title");
                String title = null;
                if (titleChars != null) {
                    title = titleChars.toString();
                }
                CharSequence textChars = posted.extras.getCharSequence("android.text");
                String text = null;
                if (textChars != null) {
                    text = textChars.toString();
                }
                int id = notification.getId();
                long postTime = notification.getPostTime();
                // An empty or missing title is replaced by a default string, while the text may
                // stay null.
                if (TextUtils.isEmpty(title)) {
                    title = monitor.service.getString(R.string.desc_default_noti_title);
                }
                int newNotificationId = monitor.cleanManager.addNotification(packageName, id, title, text, postTime);
                logger.debug("New notification id: " + newNotificationId);
                PendingIntent contentIntent = posted.contentIntent;
                if (contentIntent != null) {
                    monitor.cleanManager.pendingIntents.put(packageName + "://notificationId:" + newNotificationId, contentIntent);
                }
                // Posted from the worker thread; EventBus switches delivery to the main thread for
                // subscribers that use ThreadMode.MAIN.
                EventBus.getDefault().post(new NotificationInterceptedEvent());
                return true;
            } catch (Exception ex) {
                logger.error(null, ex);
                // Still returns true after a failure, so the caller treats the notification as
                // intercepted even if storing it did not complete.
                return true;
            }
        } else {
            logger.debug("Notification should not be intercepted, package: " + notification.getPackageName());
            return false;
        }
    }


    /**
     * Reads the stored rule for a package from notification_clean_config. InterceptType 1 means
     * intercept, any other stored value means keep, and when there is no row the manager's default
     * config for that package decides. Query errors are not caught here and reach the caller,
     * while finally closes the cursor either way.
     */
    private static boolean shouldInterceptFromDb(TelsaRaManager manager, String packageName) {
        InterceptConfigCursor interceptConfigCursor = null;
        boolean intercept;
        try {
            Cursor cursor = manager.dbHelper.helper.getReadableDatabase()
                    .query("notification_clean_config", null, "package_name=?", new String[]{packageName}, null, null, null, null);
            interceptConfigCursor = new InterceptConfigCursor(cursor);
            if (interceptConfigCursor.moveToFirst()) {
                if (cursor.getInt(interceptConfigCursor.interceptTypeIndex) == 1) {
                    TelsaRaManager.logger.debug("Intercept due to InterceptType: 1 in db");
                    intercept = true;
                } else {
                    TelsaRaManager.logger.debug("No Intercept due to InterceptType: 0 in db");
                    intercept = false;
                }
            } else {
                TelsaRaManager.logger.debug("No info in db");
                // no stored row: use the package's default config
                intercept = manager.getConfig(packageName).interceptType == 1;
            }
        } finally {
            if (interceptConfigCursor != null) {
                interceptConfigCursor.close();
            }
        }
        return intercept;
    }


    /**
     * Copies the count and items from the summary, fills four icon slots, and then either shows an
     * ongoing foreground notification with the count or, when no junk remains, removes foreground
     * state. Does nothing until a summary has loaded.
     */
    public final void updateNotification() {
        logger.debug("load junk notifications summary to update notification");
        if (this.summary == null) {
            return;
        }
        // junkCount is updated before the empty check, so the 500 cap in onNotificationPosted
        // follows the latest summary even when that summary is empty.
        junkCount = summary.itemCount;
        junkList = summary.items;
        this.remoteViews = new RemoteViews(this.service.getPackageName(), R.layout.keep_service_notification_clean);
        ArrayList icons = this.summary.sections;
        try {
            // The first three slots show section bitmaps, and the fourth shows a more image once
            // there are four or more sections. For example, 5 sections give icons 1 to 3 plus
            // more, while 2 sections give icons 1 and 2 and clear slots 3 and 4.
            this.remoteViews.setImageViewBitmap(R.id.iv_icon_1, icons.isEmpty() ? null : (Bitmap) icons.get(0));
            this.remoteViews.setImageViewBitmap(R.id.iv_icon_2, icons.size() >= 2 ? (Bitmap) icons.get(1) : null);
            this.remoteViews.setImageViewBitmap(R.id.iv_icon_3, icons.size() >= 3 ? (Bitmap) icons.get(2) : null);
            if (icons.size() >= 4) {
                this.remoteViews.setImageViewResource(R.id.iv_icon_4, R.drawable.keep_img_noti_clean_notification_more);
            } else {
                this.remoteViews.setImageViewBitmap(R.id.iv_icon_4, null);
            }
        } catch (Exception e) {
            logger.error(null, e);
        }
        // An empty junk list removes the foreground notification and skips building a new one.
        if (CollectionUtils2.isEmpty(this.junkList)) {
            this.service.stopForeground(true);
            return;
        }
        // The logo is hidden only on API 31 and above, and only when the remote flag is turned off.
        this.remoteViews.setViewVisibility(R.id.iv_logo, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !RemoteConfig.getInstance().getBoolean("notify", "ShowIconInRemindNotification", true) ? View.GONE : View.VISIBLE));
        this.remoteViews.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_vector_noti_clean_logo);
        this.remoteViews.setTextColor(R.id.tv_desc, ContextCompat.getColor(this.service, R.color.th_dialog_title_text));
        this.remoteViews.setTextViewText(R.id.tv_desc, this.service.getString(R.string.desc_noti_title));
        this.remoteViews.setTextColor(R.id.tv_count, -364459);
        this.remoteViews.setTextViewText(R.id.tv_count, String.valueOf(junkCount));

        Intent intent = new Intent(this.service, LandingActivity.class);
        intent.setAction("jump_feature");
        intent.putExtra("from_ui", "NotificationCleanerToolbar");
        intent.putExtra("to_feature", "notification_cleaner");
        // A random request code usually yields a distinct PendingIntent per update; FLAG_IMMUTABLE
        // states mutability, which apps targeting API 31+ must do.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.service, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, "notification_clean");
        // The same intent serves both the clean button and taps on the notification body.
        this.remoteViews.setOnClickPendingIntent(R.id.btn_noti_clean, pendingIntent);
        builder.setCustomContentView(this.remoteViews);
        // One RemoteViews serves the collapsed and expanded views, and also the heads-up view
        // where DeviceFeatureUtils reports support.
        builder.setCustomBigContentView(this.remoteViews);
        builder.setSmallIcon(R.drawable.keep_ic_notification_clean_small);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setSound(null);
        // Ongoing stops the user from swiping it away. Reusing the same fixed id in
        // startForeground replaces the previous notification on each update instead of adding
        // another.
        builder.setOngoing(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        if (DeviceFeatureUtils.isSupported()) {
            builder.setCustomHeadsUpContentView(this.remoteViews);
        }
        this.service.startForeground(180725, builder.build());
    }

    /**
     * Runs on the main thread and hands the reload to the worker, keeping summary loading off the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaComplete(TelsaRaCompleteEvent event) {
        logger.debug("Receive Notification MireRia Event");
        workerHandler.obtainMessage(NOTIFICATION_CLEANED).sendToTarget();
    }

    /**
     * Handled exactly like a single completion, with one reload through the worker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaAllComplete(TelsaRaAllCompleteEvent event) {
        logger.debug("Receive Notification MireRia All Event");
        workerHandler.obtainMessage(NOTIFICATION_CLEANED).sendToTarget();
    }

    /**
     * Enabling repeats the listener-start scan of notifications that are already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaEnabled(TelsaRaEnabledEvent event) {
        logger.debug("Receive Enabled Event");
        workerHandler.obtainMessage(NOTIFICATION_REFRESH).sendToTarget();
    }

    /**
     * Disabling only removes the foreground notification; stored entries and the summary stay as
     * they are, and new posts stop at the isEnabled check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTelsaRaDisabled(TelsaRaDisabledEvent event) {
        logger.debug("Receive Disabled Event");
        service.stopForeground(true);
    }
}
