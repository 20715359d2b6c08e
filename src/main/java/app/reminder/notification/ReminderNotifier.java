/*
 * Posts a reminder notification built from NotificationParams, with custom collapsed and expanded
 * layouts. showReminderNotification makes sure the reminder channel exists and fills both layouts
 * through buildRemoteViews. A tap opens LandingActivity on the requested feature, and a "later"
 * button sends a dismiss broadcast. It returns whether the notification was handed to
 * NotificationManager.
 */
package app.reminder.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.lantevik.model.NotificationParams;
import app.remoteconfig.RemoteConfig;

import fancy.lib.main.ui.activity.LandingActivity;
import fancy.lib.notificationreminder.business.NotificationActionReceiver;

import fancybattery.clean.security.phonemaster.R;

import java.util.Random;

public final class ReminderNotifier {
    /**
     * Fills one layout, given by resource id n. Title, content and action are each hidden when
     * empty, the logo bitmap takes precedence over logoResId, and the sub logo is set only when a
     * bitmap exists. The icon frame is shown except on API 31 and later when
     * ShowIconInRemindNotification, queried with true, comes back false.
     */
    public static RemoteViews buildRemoteViews(int n, Context context, NotificationParams notificationParams) {
        RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), n);
        CharSequence title = notificationParams.title;
        CharSequence charSequence = notificationParams.content;
        if (TextUtils.isEmpty(title)) {
            remoteViews.setViewVisibility(R.id.tv_title, 8);
        } else {
            remoteViews.setTextViewText(R.id.tv_title, title);
        }
        if (TextUtils.isEmpty(charSequence)) {
            remoteViews.setViewVisibility(R.id.tv_content, 8);
        } else {
            remoteViews.setTextViewText(R.id.tv_content, charSequence);
        }
        Bitmap logoBitmap = notificationParams.logoBitmap;
        if (logoBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_logo, logoBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.iv_logo, notificationParams.logoResId);
        }
        Bitmap subLogoBitmap = notificationParams.subLogoBitmap;
        if (subLogoBitmap != null) {
            remoteViews.setImageViewBitmap(R.id.iv_sub_logo, subLogoBitmap);
        }
        if (TextUtils.isEmpty((CharSequence)notificationParams.actionText)) {
            remoteViews.setViewVisibility(R.id.fl_action, 8);
        } else {
            remoteViews.setTextViewText(R.id.btn_action, (CharSequence)notificationParams.actionText);
        }
        boolean showIcon = true;
        if (Build.VERSION.SDK_INT >= 31 && !RemoteConfig.getInstance().getBoolean("notify", "ShowIconInRemindNotification", true)) {
            showIcon = false;
        }
        int iconVisibility = 8;
        if (showIcon) {
            iconVisibility = 0;
        }
        remoteViews.setViewVisibility(R.id.fl_icon, iconVisibility);
        return remoteViews;
    }

    public static boolean showReminderNotification(int notificationId, Context context, NotificationParams notificationParams) {
        // Channels exist only from API 26, and the channel must be registered before notify so the
        // id used by the builder below resolves.
        if(Build.VERSION.SDK_INT >= 26) {
            NotificationManager systemService = (NotificationManager)(context.getApplicationContext().getSystemService("notification"));
            if(systemService != null) {
                NotificationChannel notificationChannel = ReminderChannelFactory.createReminderChannel(context.getString(R.string.channel_name_optimize_reminder));
                systemService.createNotificationChannel(notificationChannel);
            }
        }

        Object intent = new Intent(context.getApplicationContext(), LandingActivity.class);
        ((Intent)intent).setAction("jump_feature");
        ((Intent)intent).putExtra("from_ui", "Notification");
        ((Intent)intent).putExtra("to_feature", notificationParams.feature);
        Bundle extras = notificationParams.extras;
        if (extras != null) {
            ((Intent)intent).putExtra("params", extras);
        }
        // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        PendingIntent activity = PendingIntent.getActivity(context.getApplicationContext(), new Random().nextInt(), (Intent)intent, 201326592);
        // The channel id must match the one created in ReminderChannelFactory.
        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "optimization_reminder_important");
        notificationCompatBuilder.setContentTitle(notificationParams.title);
        notificationCompatBuilder.setContentText(notificationParams.content);
        notificationCompatBuilder.setSmallIcon(notificationParams.smallIconResId);
        notificationCompatBuilder.setContentIntent(activity);
        // 16 = auto cancel flag
        notificationCompatBuilder.setAutoCancel(true);
        notificationCompatBuilder.setPriority(1);
        notificationCompatBuilder.setVisibility(1);
        notificationCompatBuilder.setWhen(System.currentTimeMillis());
        // The compact layout is the collapsed view; the expanded layout serves as both the big and
        // the heads-up view, and only it gets the "later" button handler.
        RemoteViews remoteViews = ReminderNotifier.buildRemoteViews(R.layout.keep_notification_reminder, context, notificationParams);
        RemoteViews remoteViews2 = ReminderNotifier.buildRemoteViews(R.layout.keep_notification_reminder_expanded, context, notificationParams);
        String string = notificationParams.feature;
        intent = new Intent(context, NotificationActionReceiver.class);
        ((Intent)intent).setAction("notification_action_dismiss");
        ((Intent)intent).putExtra("key_notification_id", notificationId);
        ((Intent)intent).putExtra("key_notification_jump_to", string);
        // The request code is the notification id, so each reminder keeps its own dismiss intent
        // carrying its id and target feature.
        remoteViews2.setOnClickPendingIntent(R.id.btn_later, PendingIntent.getBroadcast(context, notificationId, (Intent)intent, 201326592));
        notificationCompatBuilder.setCustomContentView(remoteViews);
        notificationCompatBuilder.setCustomBigContentView(remoteViews2);
        notificationCompatBuilder.setCustomHeadsUpContentView(remoteViews2);
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService("notification");
        // Returns false only when the notification service is unavailable, in which case nothing
        // is posted.
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationCompatBuilder.build());
            return true;
        }
        return false;
    }
}
