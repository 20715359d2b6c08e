/*
 * Lazily creates one process-wide AppStoreManager whose AppStore holds a LargeAppDatabaseHelper
 * and the writable database opened from it. On first use the database is opened and the row-limit
 * trigger is installed before the instance is published. Later calls return that same instance
 * without reopening anything.
 */
package app.lorlebex.db;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

public final class AppStoreManager {

	public AppStore store;
	public static AppStoreManager instance;

	/**
	 * Returns an instance of AppStoreManager.
	 *
	 */
	public static AppStoreManager getInstance(Context context) {
		if (AppStoreManager.instance == null) {
			AppStoreManager appStoreManager = new AppStoreManager();
			if (appStoreManager.store == null) {
				AppStore appstore = new AppStore();
				appstore.database = null;
				if (appstore.helper == null) {
					appstore.helper = new LargeAppDatabaseHelper(context);
				} else {
					appstore.helper.close();
					appstore.helper = new LargeAppDatabaseHelper(context);
				}
				appStoreManager.store = appstore;
			}

			// The open-and-install step runs under a lock on the store object, so callers that
			// synchronize on the same store do not see it half set up.
			synchronized (appStoreManager.store) {
				if (appStoreManager.store.database == null) {
					try {
						// Opening the database must come first, because installRowLimitTrigger
						// runs its SQL on store.database.
						appStoreManager.store.database = appStoreManager.store.helper.getWritableDatabase();
						appStoreManager.store.installRowLimitTrigger();
					} catch (SQLException e) {
						Log.e("TL", "open SQLException: " + e.getMessage());
						// On failure the instance is still published with a null database, so
						// callers must check store.database before using it.
						if (appStoreManager.store.database != null) {
							appStoreManager.store.database.close();
							appStoreManager.store.helper.close();
							appStoreManager.store.database = null;
						}
					}
				}
			}

			AppStoreManager.instance = appStoreManager;
		}

		return AppStoreManager.instance;
	}

}
