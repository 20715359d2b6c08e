/*
 * Reads the "test_enabled" flag from a shared store named "app_remote_config", passing false as
 * its default.
 */
package app.remoteconfig;

import android.content.ContextWrapper;

import app.core2.PrefsStore;

public final class ContextUtils {
	public static final PrefsStore REMOTE_CONFIG_STORE = new PrefsStore("app_remote_config");

	public static boolean isTestEnabled(ContextWrapper appContext) {
		return REMOTE_CONFIG_STORE.getBoolean(appContext, "test_enabled", false);
	}
}
