/*
 * Process-wide remote configuration singleton that keeps deduplicated update listeners and can
 * push event filters into analytics. applyEventFilters reads the whitelist array first and uses
 * the blacklist only when no whitelist exists. The chosen analytics set is replaced wholesale with
 * the parsed strings.
 */
package app.remoteconfig;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashSet;

public final class RemoteConfig extends RemoteConfigController {

	public static volatile RemoteConfig instance;

	/**
	 * Double-checked locking on the volatile field lets concurrent first calls create only one
	 * instance.
	 */
	public static RemoteConfig getInstance() {
		if (instance == null) {
			synchronized (RemoteConfig.class) {
				if (instance == null) {
					instance = new RemoteConfig();
				}
			}
		}
		return instance;
	}

	public final ArrayList<RemoteConfigListener> listeners = new ArrayList<>();

	public static void applyEventFilters(RemoteConfig config) {
		RemoteConfig remoteConfig = getInstance();

		JsonArrayConfig whitelistArray = remoteConfig.getJsonArray(remoteConfig.lookup("com_EventWhitelist"));

		// While a whitelist exists the blacklist is never consulted. When neither array exists,
		// the analytics filters stay as they were.
		if (whitelistArray != null) {
			HashSet<String> whitelist = new HashSet<>();
			int count = whitelistArray.array.length();
			for (int i = 0; i < count; i++) {
				whitelist.add(whitelistArray.getString(i));
			}
			Analytics.getInstance().eventWhitelist = whitelist;
		} else {
			RemoteConfig remoteConfig2 = getInstance();
			JsonArrayConfig blacklistArray = remoteConfig2.getJsonArray(remoteConfig2.lookup("com_EventBlacklist"));
			if (blacklistArray != null) {
				HashSet<String> blacklist = new HashSet<>();
				int count = blacklistArray.array.length();
				for (int i = 0; i < count; i++) {
					blacklist.add(blacklistArray.getString(i));
				}
				Analytics.getInstance().eventBlacklist = blacklist;
			}
		}
	}

	/**
	 * Synchronizing on the list guards concurrent registration; a listener already present by
	 * equals is not added twice.
	 */
	public final void addListener(RemoteConfigListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public interface RemoteConfigListener {

		void onUpdate();

		void onRefresh();
	}

	/**
	 * Funnels both callbacks into onConfigChanged for listeners that treat update and refresh
	 * alike.
	 */
	public static abstract class ConfigListenerAdapter implements RemoteConfigListener {

		@Override
		public final void onUpdate() {
			onConfigChanged();
		}

		@Override
		public final void onRefresh() {
			onConfigChanged();
		}

		protected abstract void onConfigChanged();
	}
}
