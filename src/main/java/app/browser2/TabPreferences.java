/*
 * Reads the current tab id that TabController.setCurrentTab stores, returning -1 when no value is
 * stored.
 */
package app.browser2;

import android.content.Context;

import app.core2.PrefsStore;

public final class TabPreferences {
    public static final PrefsStore PREFS = new PrefsStore("secure_browser");

    public static long getCurrentTabId(Context context) {
        return PREFS.getLong(context, "current_tab_id", -1L);
    }
}
