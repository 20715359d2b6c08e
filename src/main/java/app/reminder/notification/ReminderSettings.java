/*
 * Reports whether two reminder kinds are enabled. Each reads its boolean key from the
 * notification_reminder PrefsStore, passing as the default the matching remote-config flag, which
 * is itself queried with false.
 */
package app.reminder.notification;

import android.content.Context;

import app.core2.PrefsStore;
import app.remoteconfig.RemoteConfig;

public final class ReminderSettings {
    /**
     * One static store, shared by both getters.
     */
    public static final PrefsStore preferences = new PrefsStore("notification_reminder");

    public static boolean isMireRiaReminderEnabled(Context context) {
        boolean defaultValue = RemoteConfig.getInstance().getBoolean("notify", "IsMireRiaNotificationEnabled", false);
        return preferences.getBoolean(context, "remind_junk_clean_enabled", defaultValue);
    }

    public static boolean isMediaCompressReminderEnabled(Context context) {
        boolean defaultValue = RemoteConfig.getInstance().getBoolean("notify", "IsMediaCompressNotificationEnabled", false);
        return preferences.getBoolean(context, "remind_media_compress_enabled", defaultValue);
    }
}
