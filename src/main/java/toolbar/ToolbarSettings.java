/*
 * Decides whether the notification toolbar is enabled from a stored preference, passing the
 * remote-config flag, which itself defaults to true, as the fallback.
 */
package toolbar;

import android.content.Context;

import app.core2.PrefsStore;

import app.remoteconfig.RemoteConfig;

public final class ToolbarSettings {
    public static final PrefsStore toolbarPref = new PrefsStore("toolbar");
    private static final String PREF_NOTIFICATION_BAR_ENABLED = "notification_toolbar_enabled";

    public static boolean isToolbarEnabled(Context context) {
        boolean defaultEnabled = RemoteConfig.getInstance().getBoolean("notify", "IsToolbarEnabled", true);
        return toolbarPref.getBoolean(context, PREF_NOTIFICATION_BAR_ENABLED, defaultEnabled);
    }
}
