/*
 * Removes locked-app rows for packages that are no longer installed. It reads every package name
 * from the locked-app cursor into a list, skipping the settings app, and checks each one with
 * AppUtils.isPackageInstalled. It deletes the rows of the missing packages one at a time. When at
 * least one row was removed, it sends config id 4 so a running monitor service resyncs. Nothing is
 * deleted or sent when the table is empty or every package is still installed.
 */
package fancy.lib.applock.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import fancy.lib.applock.config.ConfigChangeController;

import java.util.ArrayList;
import java.util.List;

import app.core2.Logger;

import app.common.CollectionUtils2;
import app.servicestarter.AppUtils;
import app.lock.AppLockManager;
import app.core3.AppBaseActivity2;
import applock.data.LockedAppDao;
import update.LogCallback;

/**
 * 清理数据库中已卸载应用的锁定记录
 */
public class CleanLockedAppDBJobIntentService extends AppBaseActivity2 {
    public static final Logger LOG = Logger.createLogger(CleanLockedAppDBJobIntentService.class);

    @Override
    public final void onHandleWork(Intent intent) {
        Context context = this.getApplicationContext();
        AppLockManager manager = AppLockManager.getInstance(context);

        // 加载已锁定应用列表
        List<String> lockedPackageList = new ArrayList<>();
        LockedAppDao database = manager.database;
        Cursor cursor = database.queryLockedApps();
        int cIndexPackageName = cursor.getColumnIndex("package_name");
        cursor.getColumnIndex("disguise_lock");
        try {
            // moveToFirst returns false on an empty cursor, so the loop body never runs and the
            // list stays empty.
            if (cursor.moveToFirst()) {
                do {
                    String packageName = cursor.getString(cIndexPackageName);
                    // The settings package is never collected, so its row is kept even if it were
                    // reported as not installed.
                    if (!"com.android.settings".equalsIgnoreCase(packageName)) {
                        lockedPackageList.add(packageName);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable t) {
            // On any failure the cursor is closed and any close error is attached as suppressed,
            // then the original throwable is rethrown. On success the cursor is closed once,
            // below.
            try {
                cursor.close();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        cursor.close();

        if (!CollectionUtils2.isEmpty(lockedPackageList)) {

            // 统计未安装的包名列表
            List<String> notInstalledList = new ArrayList<>();
            for (String packageName : lockedPackageList) {
                if (!AppUtils.isPackageInstalled(context, packageName)) {
                    notInstalledList.add(packageName);
                }
            }

            if (!CollectionUtils2.isEmpty(notInstalledList)) {
                int count = 0;
                for (String packageName : notInstalledList) {
                    // Each delete binds the package name as an argument. count rises only when a
                    // row was actually removed. For example, three missing packages, one of whose
                    // rows is already gone, give a count of 2.
                    if (database.dbHelper.getWritableDatabase().delete("locked_app",
                            "package_name = ?", new String[]{packageName}) > 0) {
                        ++count;
                    }
                }

                if (count > 0) {
                    // Sent only when count is above zero, and the controller still drops it if app
                    // lock is disabled.
                    ConfigChangeController.sendConfigChanged(4, manager.context);
                }
                LogCallback.logMessage("Cleaned uninstalled package from applock db, count: ", count, LOG);
            }
        }
    }
}
