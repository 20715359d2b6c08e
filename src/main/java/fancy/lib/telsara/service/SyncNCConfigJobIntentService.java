/*
 * Brings the stored notification-clean configuration in line with the apps that have a launcher
 * activity. onHandleWork first reads every package_name in notification_clean_config into a set.
 * It then walks the launcher activities and adds a config for each package not yet stored. Finally
 * it removes configs whose package had no launcher activity.
 */
package fancy.lib.telsara.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.telsara.TelsaRaDatabase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import androidx.core.app.JobIntentService;

import app.core2.Logger;

import telsara.TelsaRaManager;
import telsara.NotificationSummaryLoader;

import app.common.CollectionUtils3;

public class SyncNCConfigJobIntentService extends JobIntentService
{
	public static final Logger LOG = new Logger("SyncNCConfigJobIntentService");

	@Override
	public final void onHandleWork(Intent intent)
	{
		Context appContext = getApplicationContext();
		TelsaRaManager telsaRaManager = TelsaRaManager.getInstance(appContext);
		PackageManager packageManager = getPackageManager();
		Intent intent2 = new Intent();
		intent2.addCategory("android.intent.category.LAUNCHER");
		intent2.setAction("android.intent.action.MAIN");
		// Returns one entry per launcher activity, so a package with two launcher activities shows
		// up twice.
		List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent2, 0);
		Logger summaryLoaderLog = NotificationSummaryLoader.LOG;
		HashSet<String> hashSet = new HashSet<>();
		SQLiteOpenHelper databaseHelper = TelsaRaDatabase.getInstance(appContext);
		appContext.getApplicationContext();
		// Collect the package names that already have a config.
		Cursor cursor = databaseHelper.getReadableDatabase()
				.query("notification_clean_config", null, null, null, null, null, "package_name ASC", null);
		int packageNameIndex = cursor.getColumnIndex("package_name");
		cursor.getColumnIndex("intercept_type");
		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					hashSet.add(cursor.getString(packageNameIndex));
				}
				while (cursor.moveToNext());
			}
		}
		catch (Throwable e)
		{
			// Closes the cursor even when reading fails, attaching any close error to the original
			// one before rethrowing it.
			try
			{
				cursor.close();
			}
			catch (Throwable suppressed)
			{
				e.addSuppressed(suppressed);
			}
			throw e;
		}
		cursor.close();

		// Launcher apps that already have a config are kept, the others get one.
		HashSet<String> queryIntentActivities2 = new HashSet<>();
		for (ResolveInfo packageName : queryIntentActivities)
		{
			String packageName2 = packageName.activityInfo.packageName;
			if (hashSet.contains(packageName2))
			{
				queryIntentActivities2.add(packageName2);
			}
			else
			{
				telsaRaManager.addConfig(packageName2);
				// Recording the new package stops a second launcher activity of the same package
				// from calling addConfig again.
				hashSet.add(packageName2);
				// It is installed too, so it must not count as a stale config below.
				queryIntentActivities2.add(packageName2);
			}
		}
		// What remains are stored packages with no launcher activity. Example: stored {a, b} and
		// launcher {b, c}. Here c gets a config, the set becomes {a, b, c}, {b, c} is kept, and
		// only a is removed.
		hashSet.removeAll(queryIntentActivities2);

		if (!CollectionUtils3.isEmpty(hashSet))
		{
			LOG.log("remove uninstalled package configs");
			Iterator it = hashSet.iterator();
			while (it.hasNext())
			{
				telsaRaManager.removeConfig((String) it.next());
			}
		}
	}
}
