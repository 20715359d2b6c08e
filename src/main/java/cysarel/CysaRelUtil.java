/*
 * Decides whether the daily report is enabled, using a stored preference with a remote config
 * default.
 */
package cysarel;

import app.remoteconfig.RemoteConfig;

import android.content.Context;

import app.core2.PrefsStore;

public final class CysaRelUtil {

    public static final PrefsStore logger = new PrefsStore("app_diary");

    /**
     * A stored "daily_report_enabled" value wins. Only when none is stored does the remote flag
     * apply, and it is false if absent.
     */
    public static boolean isDailyReportEnabled(Context context) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        boolean isFileEnabled = remoteConfig.getBoolean("notify", "IsCysaRelNotificationEnabled", false);

        return logger.getBoolean(context, "daily_report_enabled", isFileEnabled);
    }
}
