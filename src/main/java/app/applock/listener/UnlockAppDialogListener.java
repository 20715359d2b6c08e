/*
 * Handles the options dialog of one app on the app lock main screen. Choice 0 deletes the app's
 * row from the locked_app table; when a row goes away, it sends config change 4 and posts a
 * RemoveAppLockEvent. Choice 1 launches the app's first launcher activity, then tells
 * AppLockMonitorService to skip that package and sets the main screen's lock pass flag. Other
 * choices do nothing.
 */
package app.applock.listener;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import app.core2.CrashReporter;
import app.lock.AppLockManager;
import app.servicestarter.ForegroundServiceStarter;
import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.service.AppLockMonitorService;
import fancy.lib.applock.ui.activity.AppLockMainActivity;
import applockmodel.RemoveAppLockEvent;
import lockmodel.AppInfo;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public final class UnlockAppDialogListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.AppItemOptionsDialog fragment;
    public final String packageName;
    public final AppInfo appItem;

    public UnlockAppDialogListener(AppLockMainActivity.AppItemOptionsDialog fragment, String packageName, AppInfo appItem) {
        this.fragment = fragment;
        this.packageName = packageName;
        this.appItem = appItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean success;
        if (which != 0) {
            if (which == 1) {
                AppLockMainActivity appLockMainActivity = (AppLockMainActivity) this.fragment.getActivity();
                // A detached dialog has no activity, so nothing is launched.
                if (appLockMainActivity == null) return;
                success = false;
                String str = this.appItem.packageName;
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setPackage(str);
                // queryIntentActivities lists the launcher entries of that package; with none, no
                // app is opened, but the skip request below is still sent.
                List<ResolveInfo> list = appLockMainActivity.getPackageManager().queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    ActivityInfo appInfo = list.get(0).activityInfo;
                    ComponentName componentName = new ComponentName(appInfo.applicationInfo.packageName, appInfo.name);
                    // The launch intent targets the found component and adds the new task flag,
                    // since it starts another app's activity.
                    Intent li = new Intent(Intent.ACTION_MAIN);
                    li.setAction(Intent.ACTION_MAIN);
                    li.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    li.addCategory(Intent.CATEGORY_INFO);
                    li.setComponent(componentName);
                    try {
                        appLockMainActivity.startActivity(li);
                    } catch (Exception e) {
                        AppLockMainActivity.LOG.error(null, e);
                        CrashReporter.getInstance().recordError(e);
                        appLockMainActivity.passLockForNextStop = true;
                        return;
                    }
                }
                // The skip request names the package under skip_package_name with action
                // skip_package. success is still false here and is passed for both boolean
                // arguments.
                Intent intentStart = new Intent(appLockMainActivity, AppLockMonitorService.class);
                intentStart.setAction("skip_package");
                intentStart.putExtra("skip_package_name", str);
                ForegroundServiceStarter.getInstance(appLockMainActivity).startService(intentStart, success, success, new servicestart.ServiceStartCallback());
                appLockMainActivity.passLockForNextStop = true;
            }
        } else {
            AppLockMainActivity appLockMainActivity = (AppLockMainActivity) this.fragment.getActivity();
            if (appLockMainActivity == null) return;

            success = false;
            String str = this.packageName;
            AppLockManager appLockManager = AppLockManager.getInstance(appLockMainActivity);
            // delete returns the number of removed rows, so success means at least one row for the
            // package existed.
            if (appLockManager.database.openHelper.getWritableDatabase().delete("locked_app", "package_name = ?", new String[]{str}) > 0) {
                success = true;
            }
            // When no row was removed, neither the config change nor the event is sent.
            if (success) {
                ConfigChangeController.sendConfigChanged(4, appLockManager.context);
            }
            if (success) {
                EventBus.getDefault().post(new RemoveAppLockEvent());
            }
        }
    }
}
