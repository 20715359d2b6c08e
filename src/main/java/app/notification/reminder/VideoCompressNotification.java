/*
 * Controls a video-compression reminder with the same two-stage test as the similar-photos
 * reminder. First comes the inherited interval check, then a one-day quiet period after the user
 * last entered the video compressor, read from the video_compress preferences. The notification
 * has an empty first text, the compressor description and a try action. Its last-shown time is
 * stored under last_remind_video_compressor, and enablement comes from the media-compress setting
 * in ReminderSettings.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import app.core2.Logger;
import app.reminder.notification.ReminderSettings;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class VideoCompressNotification extends IntervalReminder {
    public static final Logger logger = new Logger("VideoCompressorNotificationRemindItem");

    public VideoCompressNotification(Context context, boolean enable) {
        super(context, enable);
    }

    @Override
    public final String getTypeName() {
        return "VideoCompress";
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            logger.debug("Shouldn't remind because of min remind interval of the remind of video compress.");
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences sp = appContext.getSharedPreferences("video_compress", 0);
        // A missing visit time counts as 0, which makes the difference large enough to allow the
        // reminder.
        long cleanTemp = now - (sp == null ? 0L : sp.getLong("last_enter_video_compress_time", 0L));
        // Non-positive differences also allow it. For example, a visit 12 hours ago gives
        // 43,200,000 ms, below the 86,400,000 ms day, so the reminder is suppressed.
        if (cleanTemp >= 86400000 || cleanTemp <= 0) {
            return true;
        }
        logger.debug("Shouldn't remind because of min clean interval of the last entered video compress.");
        return false;
    }

    @Override
    public final int getNotificationId() {
        return 230409;
    }

    @Override
    public final NotificationParams buildContent() {
        NotificationParams params = new NotificationParams("", appContext.getString(R.string.desc_video_compress));
        params.actionText = appContext.getString(R.string.th_try);
        params.logoResId = R.drawable.keep_ic_notification_video_compressor;
        params.smallIconResId = R.drawable.keep_ic_notification_video_compressor_small;
        params.feature = "video_compress";
        return params;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        return sp == null ? 0 : sp.getLong("last_remind_video_compressor", 0);
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMediaCompressReminderEnabled(appContext);
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        // If preferences are unavailable, the time is not stored and getLastRemindTime keeps
        // returning the old value.
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putLong("last_remind_video_compressor", time);
            editor.apply();
        }
    }
}
