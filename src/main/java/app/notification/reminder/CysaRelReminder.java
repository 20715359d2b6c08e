/*
 * Reminder with no interval tracking. It inherits shouldRemind from BaseReminder, so CysaRelUtil's
 * daily-report setting is its only gate. Its content pairs a slogan description with a title
 * parsed from HTML.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;

import app.lantevik.model.NotificationParams;
import cysarel.CysaRelUtil;
import fancybattery.clean.security.phonemaster.R;

public final class CysaRelReminder extends BaseReminder {
    @Override
    public final String getTypeName() {
        return "CysaRel";
    }

    @Override
    public final int getNotificationId() {
        return 190307;
    }

    public CysaRelReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        return CysaRelUtil.isDailyReportEnabled(this.appContext);
    }

    @Override
    public final NotificationParams buildContent() {
        Resources resources = this.appContext.getResources();
        // Html.fromHtml turns markup in the title resource into styled text rather than showing
        // raw tags.
        NotificationParams notificationParams = new NotificationParams(resources.getString(R.string.slogan_app_diary), Html.fromHtml(resources.getString(R.string.app_diary_notification_text)));
        notificationParams.actionText = resources.getString(R.string.view);
        notificationParams.logoResId = R.drawable.keep_ic_notification_app_diary;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_app_diary_small;
        notificationParams.feature = "app_diary";
        return notificationParams;
    }
}
