/*
 * Reminder with no interval tracking, shown on demand. It is gated by a remote-config flag and
 * skipped while the license is in its trial period. It builds a fixed greeting with a discount
 * description and an empty action label.
 */
package app.notification.reminder;

import android.content.Context;
import android.content.res.Resources;

import app.core3.LicenseController;
import app.lantevik.model.NotificationParams;
import app.remoteconfig.RemoteConfig;
import fancybattery.clean.security.phonemaster.R;

public final class ChristmasSaleReminder extends BaseReminder {
    @Override
    public final String getTypeName() {
        return "ChristmasSale";
    }

    @Override
    public final int getNotificationId() {
        return 220509;
    }

    public ChristmasSaleReminder(Context context, boolean cancelPrevious) {
        super(context, cancelPrevious);
    }

    @Override
    public final boolean isEnabled() {
        return RemoteConfig.getInstance().getBoolean("notify", "IsChristmasSaleNotificationEnabled", false);
    }

    @Override
    public final boolean shouldRemind() {
        // Replaces the base check with one that also requires the license not to be in its trial
        // period.
        return isEnabled() && !LicenseController.isInTrialPeriod(this.appContext) && RemoteConfig.getInstance().getBoolean("notify", "IsChristmasSaleNotificationEnabled", false);
    }

    @Override
    public final NotificationParams buildContent() {
        Resources resources = this.appContext.getResources();
        NotificationParams notificationParams = new NotificationParams(resources.getString(R.string.desc_christmas_discount), resources.getString(R.string.text_merry_christmas));
        // An empty action text means the notification carries no action label.
        notificationParams.actionText = "";
        notificationParams.logoResId = R.drawable.keep_ic_notification_christmas_sale;
        notificationParams.smallIconResId = R.drawable.keep_ic_notification_christmas_sale_small;
        notificationParams.feature = "christmas_sale";
        return notificationParams;
    }
}
