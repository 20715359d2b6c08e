/*
 * Syncs the display names of installed apps into the package_to_name table as a background task.
 * doWork scans the installed apps and loads the stored package-to-name rows into a map. It updates
 * stored names that have changed in place, then inserts the missing apps in one transaction. It
 * returns a Boolean, which is the type onResult casts its argument to. onResult saves the
 * completion time in the "main" preferences, but only on success and only if contextHolder has
 * been set beforehand.
 */
package app.junk2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.common.CollectionUtils3;
import app.cleanup.InstalledAppScanner;
import app.core2.Logger;
import app.identity.PackageIdentity;
import app.junk.AppNameResolver;
import app.main.listener.UmpConsentCallback;
import app.task.TrackedAsyncTask;

import app.db.AppNameDao;

import fancy.battery.ui.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppNameInserter extends TrackedAsyncTask {
    public static final Logger LOG = Logger.forClass(AppNameInserter.class);
    @SuppressLint("StaticFieldLeak")
    public final Context appContext;
    public final AppNameResolver appNameStore;
    /**
     * Optional receiver of the completion timestamp; its wrapped object is cast to Context, and
     * while this is null onResult does nothing.
     */
    public UmpConsentCallback contextHolder;

    public AppNameInserter(Context appContext) {
        // The application context is kept rather than the caller's context, so the task outlives
        // any Activity passed in.
        this.appContext = appContext.getApplicationContext();
        appNameStore = new AppNameResolver(this.appContext);
    }

    @Override
    public final void onResult(Object resultData) {
        Boolean result = (Boolean) resultData;
        // The time is written only for a true result, so a failed insert batch leaves the previous
        // scan time in place.
        if (contextHolder != null && result) {
            Context context = (Context) contextHolder.wrapped;
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences sharedPreferences = context.getSharedPreferences("main", 0);
            SharedPreferences.Editor editor;
            if (sharedPreferences == null) {
                editor = null;
            } else {
                editor = sharedPreferences.edit();
            }
            if (editor != null) {
                editor.putLong("last_scan_app_name_time", currentTimeMillis);
                editor.apply();
            }
            MainPresenter.logger.info("Insert app name into db complete");
        }
    }

    @Override
    public final Object doWork(Object[] inputData) {
        Void[] params = (Void[]) inputData;
        ArrayList<PackageIdentity> allInstalledApps = InstalledAppScanner.getInstance(appContext).getInstalledApps();
        // No installed apps counts as success, so onResult still records the scan time.
        if (CollectionUtils3.isEmpty(allInstalledApps)) {
            return true;
        }

        ArrayList<PackageIdentity> packagesToInsert = new ArrayList<>();
        AppNameDao dao = appNameStore.dbHelper;
        // Load the stored package name to app name mapping
        HashMap<String, String> allPackageNameAndAppNameMap = new HashMap<>();
        SQLiteDatabase readableDatabase = dao.openHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Null selection and arguments read every row, fetching only the two columns needed
            // for the map.
            cursor = readableDatabase.query("package_to_name", new String[]{"app_name", "package_name"}, null, null,
                    null, null, null, null);
            if (cursor != null) {
                int appNameIndex = cursor.getColumnIndex("app_name");
                int packageNameIndex = cursor.getColumnIndex("package_name");
                if (cursor.moveToFirst()) {
                    do {
                        String storedAppName = cursor.getString(appNameIndex);
                        // If a package name appears in several rows, the last row read wins in the
                        // map.
                        allPackageNameAndAppNameMap.put(cursor.getString(packageNameIndex), storedAppName);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // With an empty table, every installed app is queued for insert, including ones with an
        // empty title; only the branch below skips empty titles.
        if (!CollectionUtils3.isEmpty(allPackageNameAndAppNameMap)) {
            for (PackageIdentity identity : allInstalledApps) {
                String appName = identity.title;
                String packageName = identity.packageName;
                String currentAppName = allPackageNameAndAppNameMap.get(packageName);
                // A package with no stored name, or an empty one, is queued only if its current
                // title is non-empty; for example an app titled "" is skipped.
                if (TextUtils.isEmpty(currentAppName)) {
                    if (!TextUtils.isEmpty(appName)) {
                        packagesToInsert.add(identity);
                    }
                } else {
                    // Updates happen only when the current title is non-null and differs from the
                    // stored one; a failed update is logged but does not change the returned
                    // result.
                    if (appName != null && !currentAppName.equals(appName) && !dao.updateAppName(identity.title, packageName)) {
                        LOG.error("Update app name failed, app name: " + identity.title + ", package name: " + packageName, null);
                    }
                }
            }
        } else {
            packagesToInsert = allInstalledApps;
        }

        // Nothing new to insert means success, even if some updates above failed.
        if (CollectionUtils3.isEmpty(packagesToInsert)) {
            return true;
        }

        boolean success = false;
        if (!CollectionUtils3.isEmpty(packagesToInsert)) {
            SQLiteDatabase writableDatabase = dao.openHelper.getWritableDatabase();
            // All inserts share one transaction: if any insert fails, the loop stops and the
            // transaction is never marked successful. For example, with three queued apps, a
            // failure on the second also rolls back the first, and false is returned.
            writableDatabase.beginTransaction();
            try {
                boolean allInserted = true;
                for (PackageIdentity identity : packagesToInsert) {
                    if (!dao.insertAppName(identity.title, identity.packageName)) {
                        AppNameDao.logger.error("Insert data failed, app name: " + identity.title + ", package name: " + identity.packageName, null);
                        allInserted = false;
                        break;
                    }
                }
                if (allInserted) {
                    writableDatabase.setTransactionSuccessful();
                    success = true;
                }
            } finally {
                // endTransaction runs in finally, so the transaction is closed (and rolled back
                // unless marked successful) even if an insert throws.
                writableDatabase.endTransaction();
            }
        } else {
            success = true;
        }
        if (!success) {
            LOG.error("Insert package name and app name failed", null);
        }
        return success;
    }
}
