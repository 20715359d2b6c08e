package app.notification.reminder;

import android.content.Context;
import android.text.Html;

import app.remoteconfig.RemoteConfig;
import notification.NotificationParams;

import fancybattery.clean.security.phonemaster.R;

/**
 * Reminder to update the virus database; has no interval or user override of its own.
 */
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
        // The message resource contains HTML markup and is parsed before display.
        NotificationParams builder = new NotificationParams("", Html.fromHtml(appContext.getResources().getString(R.string.text_notification_update_virus_pattern)));
        builder.buttonText = appContext.getResources().getString(R.string.update);
        builder.largeIconRes = R.drawable.keep_ic_notification_antivirus;
        builder.smallIconRes = R.drawable.keep_ic_notification_antivirus_small;
        builder.featureKey = "virus_db_update";
        return builder;
    }

    @Override
    public final boolean isEnabled() {
        // Enabled only by the remote flag, defaulting to off when it is absent.
        return RemoteConfig.getInstance().getBoolean("notify", "IsAntivirusPatternUpdateNotificationEnabled", false);
    }
}
