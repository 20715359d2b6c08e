/*
 * Builds the virus-database update reminder from an empty first text, an update message, an update
 * action and the antivirus logos. It keeps no stored preference of its own. Whether it shows is
 * decided only by a remote-config flag that defaults to false.
 */
package app.notification.reminder;

import android.content.Context;
import android.text.Html;

import app.remoteconfig.RemoteConfig;
import app.lantevik.model.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

public final class VirusDbUpdateNotification extends BaseReminder {
    public VirusDbUpdateNotification(Context context, boolean enable) {
        super(context, enable);
    }

    @Override
    public final String getTypeName() {
        return "VirusDBUpdate";
    }

    @Override
    public final int getNotificationId() {
        return 191120;
    }

    @Override
    public final NotificationParams buildContent() {
        // The message resource is parsed as HTML before display, so its markup is rendered.
        NotificationParams builder = new NotificationParams("", Html.fromHtml(appContext.getResources().getString(R.string.text_notification_update_virus_pattern)));
        builder.actionText = appContext.getResources().getString(R.string.update);
        builder.logoResId = R.drawable.keep_ic_notification_antivirus;
        builder.smallIconResId = R.drawable.keep_ic_notification_antivirus_small;
        builder.feature = "virus_db_update";
        return builder;
    }

    @Override
    public final boolean isEnabled() {
        return RemoteConfig.getInstance().getBoolean("notify", "IsAntivirusPatternUpdateNotificationEnabled", false);
    }
}
