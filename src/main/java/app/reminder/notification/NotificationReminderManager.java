/*
 * Decides when to post optimisation reminder notifications and which one to post. A process-wide
 * instance, created lazily from the application context, offers two entry points.
 * sendTargetSpecificNotification rate-limits battery-info reminders by a timestamp in the
 * notification_reminder preferences. sendRemindNotification gates general reminders on the
 * agreement flag and a remote-config interval, then picks one shuffled, eligible reminder at
 * random. Both record the send time only after the reminder reports success, and
 * recentNotificationIds lets older reminders be cancelled as new ones arrive.
 */
package app.reminder.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;

import app.common.CollectionUtils3;
import app.core2.Logger;
import app.notification.reminder.BatteryInfoReminder;
import app.notification.reminder.ElviFenReminder;
import app.notification.reminder.MireRiaReminder;
import app.notification.reminder.NetworkTrafficReminder;
import app.notification.reminder.JalriViaReminder;
import app.notification.reminder.RecentAppReminder;
import app.notification.reminder.ReminderItem;
import app.notification.reminder.ScreenshotCleanNotification;
import app.notification.reminder.SimilarPhotosNotification;
import app.notification.reminder.VideoCompressNotification;
import app.notification.reminder.WifiSecurityNotification;
import app.remoteconfig.RemoteConfig;

public final class NotificationReminderManager {

    public static final Logger logger = Logger.create(NotificationReminderManager.class);

    /**
     * volatile plus the second null check inside the lock keeps concurrent first calls from
     * creating two instances; the stored context is the application one, so it outlives any
     * activity passed in.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile NotificationReminderManager instance = null;
    public final Context context;

    /**
     * Raw list of Integer notification ids, oldest first; trimmed in sendRemindNotification.
     */
    public final LinkedList recentNotificationIds = new LinkedList();

    public static NotificationReminderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationReminderManager.class) {
                if (instance == null) {
                    instance = new NotificationReminderManager(context);
                }
            }
        }
        return instance;
    }

    public NotificationReminderManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * No-op when the notification service cannot be obtained.
     */
    public final void cancelNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) this.context.getApplicationContext().getSystemService("notification");
        if (notificationManager == null) {
            return;
        }
        notificationManager.cancel(notificationId);
    }


    public final void sendTargetSpecificNotification(int type) {
        StringBuilder sb = new StringBuilder("==> sendBatteryInfoNotification, type: ");
        sb.append(type);
        logger.i(sb.toString());
        // The lock on the shared instance serialises the read, check and write of the last send
        // time, so two concurrent calls cannot both pass the interval check.
        synchronized (this) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("notification_reminder", 0);
            long lastSendTime = -1;
            if (sharedPreferences != null) {
                lastSendTime = sharedPreferences.getLong("last_send_target_specific_notification_time", -1);
            }
            long interval = RemoteConfig.getInstance().getLong(3600000L, "app", "TargetSpecificNotificationInterval");
            long currentTimeMillis = System.currentTimeMillis();
            // With no stored time the value is -1, so the difference is huge and the first call
            // passes; the interval comes from RemoteConfig, called with 3,600,000 ms (one hour).
            if (currentTimeMillis - lastSendTime <= interval) {
                return;
            }
            // The timestamp is written only when the reminder reports it was sent, so a refused
            // attempt does not start the cooldown.
            if (!new BatteryInfoReminder(this.context, type).remindIfAllowed()) {
                return;
            }
            SharedPreferences sharedPreferences2 = this.context.getSharedPreferences("notification_reminder", 0);
            SharedPreferences.Editor edit = sharedPreferences2 == null ? null : sharedPreferences2.edit();
            if (edit != null) {
                edit.putLong("last_send_target_specific_notification_time", currentTimeMillis);
                edit.apply();
            }
        }
    }

    public final void sendRemindNotification(boolean force) {
        ReminderItem reminderItem;
        Context appContext = this.context;
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("main", 0);
        boolean agreed = false;
        if (sharedPreferences != null) {
            agreed = sharedPreferences.getBoolean("is_agreement_agreed", false);
        }
        // Nothing happens until the user has accepted the agreement.
        if (agreed) {
            ArrayList arrayList = new ArrayList();
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences2 = appContext.getSharedPreferences("notification_reminder", 0);
            long lastRemindTime = -1;
            if (sharedPreferences2 != null) {
                lastRemindTime = sharedPreferences2.getLong("last_remind_time", -1);
            }
            long elapsed = currentTimeMillis - lastRemindTime;
            long interval = RemoteConfig.getInstance().getLong(21600000L, "app", "NotificationRemindInterval");
            Logger log = logger;
            boolean skipReminders = true;
            // elapsed <= 0 covers a stored time in the future, for example after the clock was set
            // back, so such a timestamp cannot block reminders; the always_notify_remind
            // preference also bypasses the interval.
            if (force || elapsed <= 0 || elapsed >= interval) {
                skipReminders = false;
            } else {
                SharedPreferences sharedPreferences3 = appContext.getSharedPreferences("main", 0);
                if (sharedPreferences3 != null && sharedPreferences3.getBoolean("always_notify_remind", false)) {
                    skipReminders = false;
                }
                if (skipReminders) {
                    StringBuilder sb = new StringBuilder("Less than interval since last notification remind, interval: ");
                    sb.append(interval);
                    log.i(sb.toString());
                }
            }
            // While the interval gate holds, the candidate list stays empty and no reminder is
            // sent.
            if (!skipReminders) {
                arrayList.addAll(Arrays.asList(
                    new MireRiaReminder(appContext, true),
                    new ElviFenReminder(appContext, true),
                    new SimilarPhotosNotification(appContext, true),
                    new ScreenshotCleanNotification(appContext, true),
                    new NetworkTrafficReminder(appContext, true),
                    new RecentAppReminder(appContext, true),
                    new WifiSecurityNotification(appContext, true),
                    new JalriViaReminder(appContext, true),
                    new VideoCompressNotification(appContext, true)
                ));
            }

            // Shuffling first means the fallback below takes a random candidate rather than always
            // the first constructed.
            Collections.shuffle(arrayList);
            ArrayList remindableItems = new ArrayList();
            if (CollectionUtils3.isNotEmpty(arrayList)) {
                Iterator iterator = arrayList.iterator();
                while (iterator.hasNext()) {
                    ReminderItem item = (ReminderItem) iterator.next();
                    // shouldRemind keeps only candidates whose own conditions hold; one of them is
                    // then chosen uniformly.
                    if (item.shouldRemind()) {
                        remindableItems.add(item);
                    }
                }
            }
            if (remindableItems.isEmpty()) {
                SharedPreferences sharedPreferences4 = appContext.getSharedPreferences("main", 0);
                // Fallback only with always_notify_remind set: take a candidate even though none
                // reported shouldRemind.
                if (!(sharedPreferences4 == null ? false : sharedPreferences4.getBoolean("always_notify_remind", false))) {
                    reminderItem = null;
                } else {
                    log.i("Always show remind, pick one");
                    reminderItem = (ReminderItem) arrayList.stream().findFirst().orElse(null);
                }
            } else {
                reminderItem = (ReminderItem) remindableItems.get(new Random().nextInt(remindableItems.size()));
            }
            if (reminderItem != null) {
                log.i("Random choose : ".concat(reminderItem.getTypeName()));
                // remind() returning false leaves last_remind_time and the id list untouched.
                if (reminderItem.remind()) {
                    StringBuilder sb3 = new StringBuilder("Send notification remind, type: ");
                    sb3.append(reminderItem);
                    log.i(sb3.toString());
                    long currentTimeMillis2 = System.currentTimeMillis();
                    SharedPreferences sharedPreferences5 = appContext.getSharedPreferences("notification_reminder", 0);
                    SharedPreferences.Editor edit = sharedPreferences5 == null ? null : sharedPreferences5.edit();
                    if (edit != null) {
                        edit.putLong("last_remind_time", currentTimeMillis2);
                        edit.apply();
                    }
                    LinkedList linkedList = this.recentNotificationIds;
                    // Keep at most two reminder notifications on screen
                    if (linkedList.size() >= 2) {
                        Integer num = (Integer) linkedList.poll();
                        if (!Objects.equals(num, Integer.valueOf(reminderItem.getNotificationId()))) {
                            StringBuilder sb4 = new StringBuilder("Dismiss notification for : ");
                            sb4.append(num);
                            log.i(sb4.toString());
                            cancelNotification(num.intValue());
                        }
                    }
                    // Removing before appending keeps each id at most once, at the newest end.
                    linkedList.remove(Integer.valueOf(reminderItem.getNotificationId()));
                    linkedList.add(Integer.valueOf(reminderItem.getNotificationId()));
                }
            }
        }
    }
}
