/*
 * Removes rows from the package_to_name table whose package is no longer installed. onHandleWork
 * reads every package_name value into a list and closes the cursor. It then checks each name
 * against the installed packages and deletes the missing ones, one statement at a time, logging
 * how many deletes removed rows. All reads finish before any write starts, so the cursor is never
 * open during a delete.
 */
package fancy.lib.mireria.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils2;
import app.core2.Logger;
import app.core3.AppBaseActivity2;
import app.db.AppNameDao;
import app.servicestarter.AppUtils;
import update.LogCallback;

public class CleanPackageToNameDBJobIntentService extends AppBaseActivity2 {
    public AppNameDao dbHelper;

    @Override
    public final void onHandleWork(Intent intent) {
        // The DAO is created on first use and kept in the field for later calls.
        if (dbHelper == null) {
            dbHelper = new AppNameDao(getApplicationContext());
        }

        List<String> packageNameList = new ArrayList<>();
        SQLiteDatabase readableDatabase = dbHelper.openHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.query("package_to_name", new String[]{"package_name"}, null, null, null, null,
                    null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex("package_name");
                if (cursor.moveToFirst()) {
                    do {
                        packageNameList.add(cursor.getString(columnIndex));
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // Closing happens in finally, so the cursor is released even if the query or a read
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty table ends the work here, before any package lookups.
        if (CollectionUtils2.isEmpty(packageNameList)) {
            return;
        }
        Context context = getApplicationContext();
        List<String> uninstallPackages = new ArrayList<>();
        for (String packageName : packageNameList) {
            if (!AppUtils.isPackageInstalled(context, packageName)) {
                uninstallPackages.add(packageName);
            }
        }

        // When every listed package is still installed, no writable database is opened.
        if (CollectionUtils2.isEmpty(uninstallPackages)) {
            return;
        }
        int cleanCount = 0;
        for (String packageName : uninstallPackages) {
            // Deletes by name. If one name occurs in two rows, its first entry removes both rows.
            // Its second entry then finds none, returns 0 and is logged as a failure, so
            // cleanCount counts successful calls, not rows.
            boolean deleteOk = dbHelper.openHelper.getWritableDatabase()
                    .delete("package_to_name", "package_name = ?", new String[]{packageName}) > 0;

            if (deleteOk) {
                cleanCount++;
                continue;
            }
            //delete error
            logger.error("Delete package name from package_to_name failed, packageName: " + packageName, null);
        }

        LogCallback.logMessage("Cleaned uninstalled package from package to name db, count: ", cleanCount, logger);
    }

    public static final Logger logger =
            Logger.forClass(CleanPackageToNameDBJobIntentService.class);
}
