/*
 * Decides when to remind about similar photos and builds that notification. shouldRemind first
 * requires the base interval check to pass. It then reads when the user last entered the
 * similar-photos screen, stored in a separate similar_photo preferences file, and holds the
 * reminder back for a day after that visit. The reminder's own last-shown time is kept in
 * notification_reminder under last_remind_similar_photos_time, and each refusal is logged at debug
 * level.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.core2.Logger;
import app.reminder.notification.ReminderSettings;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class SimilarPhotosNotification extends IntervalReminder {
    public static final Logger logger = new Logger("SimilarPhotosNotificationRemindItem");

    public SimilarPhotosNotification(Context context, boolean enable) {
        super(context, enable);
    }

    @Override
    public final String getTypeName() {
        return "SimilarPhotos";
    }

    @Override
    public final boolean shouldRemind() {
        if (!super.shouldRemind()) {
            logger.debug("Shouldn't remind because of min remind interval of the remind of SimilarPhotos.");
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences sp = appContext.getSharedPreferences("similar_photo", 0);
        // With no stored visit the time reads as 0, so cleanTemp equals the current epoch time and
        // passes the one-day test.
        long cleanTemp = now - (sp == null ? 0L : sp.getLong("last_entered_similar_photos_time", 0L));
        // A zero or negative difference, meaning the stored time is at or after now, also allows
        // the reminder. For example, a visit 2 hours ago gives 7,200,000 ms, which is under
        // 86,400,000 and blocks it.
        if (cleanTemp >= 86400000 || cleanTemp <= 0) {
            return true;
        }
        logger.debug("Shouldn't remind because of min clean interval of the last entered SimilarPhotos.");
        return false;
    }

    @Override
    public final int getNotificationId() {
        return 230309;
    }

    @Override
    public final NotificationParams buildContent() {
        // The title resource is parsed as HTML, so its markup is rendered rather than shown
        // literally.
        NotificationParams params = new NotificationParams(appContext.getString(R.string.notification_desc_similar_photos), Html.fromHtml(appContext.getResources().getString(R.string.notification_title_similar_photos)));
        params.actionText = appContext.getString(R.string.btn_notification_clean);
        params.logoResId = R.drawable.keep_img_notification_similar_photos_logo;
        params.smallIconResId = R.drawable.keep_ic_notification_similar_photos_small;
        params.feature = "similar_photos";
        return params;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        return sp == null ? 0 : sp.getLong("last_remind_similar_photos_time", 0);
    }

    @Override
    public final boolean isEnabled() {
        return ReminderSettings.isMireRiaReminderEnabled(appContext);
    }

    @Override
    public final void setLastRemindTime(long time) {
        SharedPreferences sp = appContext.getSharedPreferences("notification_reminder", 0);
        // Without preferences the new time is dropped, and getLastRemindTime keeps returning the
        // previous value.
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putLong("last_remind_similar_photos_time", time);
            editor.apply();
        }
    }
}
