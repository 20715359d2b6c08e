/*
 * Sends the user to the system settings page for one special permission and closes itself when
 * they come back, while it polls so it can start itself again as soon as the permission is
 * granted. The caller names the permission by a key in an intent extra. onCreate maps that key
 * through the static handlers table to a fresh PermissionHandler, whose openSettings opens the
 * settings screen and whose isGranted checks the grant. onResume opens settings on the first
 * resume and finishes on a later one. A PermissionRecheckTask on the main-thread handler repeats
 * every 200 ms until the grant is seen or the activity is finishing, and onDestroy drops any task
 * still pending.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import analytics.Analytics;
import intents.IntentChecker;
import app.ui.listener.ActivityClickListener;
import app.core2.Logger;
import app.permission2.PermissionUtil;
import app.callbacks.StringUtils;
import util.ResultCallback;

import fancybattery.clean.security.phonemaster.R;

import presenter.Presenter;

import java.util.HashMap;

public class PermissionRequestAutoCloseActivity extends ThemedBaseActivity<Presenter> {

    /**
     * Intent extra that holds the permission key; its value must be one of the keys in handlers.
     */
    private static final String EXTRA_PERMISSION = "aola:permission";
    // Permission key -> factory of the handler that opens its settings page and checks the grant
    public static final HashMap<String, ResultCallback<PermissionHandler>> handlers;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String permission;
    public PermissionHandler permissionHandler;

    static {
        // Keys are registered only on the API levels their handler needs: manage_all_file from
        // Android 11 (API 30) and exact_alarm from Android 12 (API 31). On older devices these
        // keys are missing, and onCreate throws for them.
        HashMap<String, ResultCallback<PermissionHandler>> map = new HashMap<String, ResultCallback<PermissionHandler>>(){};
        map.put("usage_stats", UsageStatsPermissionHandler::new);
        map.put("float_window", OverlayPermissionHandler::new);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            map.put("manage_all_file", AllFilesPermissionHandler::new);
        }
        map.put("enable_notification", NotificationPermissionHandler::new);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            map.put("exact_alarm", AlarmPermissionHandler::new);
        }
        handlers = map;
    }

    /** The same as launchForResult, under the names the screens use. */
    public static void start(Activity activity, String permission, int requestCode) {
        launchForResult(activity, permission, requestCode);
    }

    public static void launch(Activity activity, String permission, int requestCode) {
        launchForResult(activity, permission, requestCode);
    }

    /**
     * Started for result, so the caller gets requestCode back when this activity finishes.
     */
    public static void launchForResult(Activity activity, String permission, int requestCode) {
        Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permission);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);
        findViewById(R.id.root).setOnClickListener(new ActivityClickListener(this, 2));
        permission = getIntent().getStringExtra(EXTRA_PERMISSION);
        // A null or unknown key finds no factory, for example exact_alarm below API 31. In that
        // case the activity fails with a RuntimeException instead of running without a handler.
        ResultCallback<PermissionHandler> callback = handlers.get(permission);
        if (callback == null) {
            throw new RuntimeException(StringUtils.format("permission[", permission, "] is not support"));
        }
        // Each instance gets a new handler, so jumpedToSettings starts false on every launch.
        permissionHandler = callback.get();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first onResume, right after onCreate, marks the handler and opens settings. Any
        // later resume, such as coming back from the settings screen, takes the finish branch.
        final PermissionHandler permissionHandler = this.permissionHandler;
        // Returning from the settings page closes this activity
        if (permissionHandler.jumpedToSettings) {
            finish();
            return;
        }
        try {
            // The flag is set before settings are opened, so the resume that follows the return
            // from the settings screen finishes instead of opening it again.
            permissionHandler.jumpedToSettings = true;
            permissionHandler.openSettings(this);
            // Polling starts 200 ms after settings are opened and then continues through
            // recheckPermission.
            handler.postDelayed(new PermissionRecheckTask(this), 200L);
        } catch (Exception e) {
            // Any exception from openSettings, such as a settings intent that no activity handles,
            // is logged with the permission key, and the activity ends.
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("permission", permission);
            analytics.logEvent("jump_to_permission_auto_close_failed", params);
            finish();
        }
    }

    // Polls until the permission is granted, then brings this activity back to the front
    public static void recheckPermission(PermissionRequestAutoCloseActivity activity) {
        // Ends the polling chain once the activity is finishing, so no further task is posted.
        if (activity.isFinishing()) {
            return;
        }
        final PermissionHandler permissionHandler = activity.permissionHandler;
        // When the permission is granted, the chain ends without reposting and this activity class
        // is started again with the same key. Otherwise the next check runs 200 ms later, so a
        // grant made 1 s in is seen within about 200 ms.
        if (permissionHandler.isGranted(activity)) {
            Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
            intent.putExtra(EXTRA_PERMISSION, activity.permission);
            activity.startActivity(intent);
        } else {
            activity.handler.postDelayed(new PermissionRecheckTask(activity), 200L);
        }
    }

    public abstract static class PermissionHandler {

        /**
         * Tells onResume whether settings have already been opened for this instance.
         */
        public boolean jumpedToSettings = false;

        public abstract boolean isGranted(PermissionRequestAutoCloseActivity activity);
        public abstract void openSettings(PermissionRequestAutoCloseActivity activity);

    }

    public static final class UsageStatsPermissionHandler extends PermissionHandler {

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            AppOpsManager manager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int result;
            final int myUid = Process.myUid();
            final String packageName = activity.getPackageName();
            // API 29 and above use unsafeCheckOpNoThrow; older levels call checkOp with the op
            // name given as a literal string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = manager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, myUid, packageName);
            } else {
                result = manager.checkOp("android:get_usage_stats", myUid, packageName);
            }
            // Only MODE_ALLOWED counts as granted. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all
            // read as not granted.
            return result == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public final void openSettings(PermissionRequestAutoCloseActivity activity) {
            // First tries the Settings app's usage-access screen by explicit component. If that
            // cannot be resolved, it uses the implicit action with the package URI, and on any
            // exception it uses the bare action without a URI.
            try {
                final Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (IntentChecker.canResolve(activity, intent)) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri));
                }
            } catch (Exception ignored) {
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
            // A guide dialog is started right after the settings screen; its type depends on the
            // SDK level: 4 from API 29, otherwise 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonGuideDialogActivity.launchWithType(4, activity);
            } else {
                CommonGuideDialogActivity.launchWithType(3, activity);
            }
        }

    }

    public static final class OverlayPermissionHandler extends PermissionHandler {

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            final AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            final int myUid = Process.myUid();
            final String packageName = activity.getPackageName();
            int result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                result = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, myUid, packageName);
            } else {
                // Below API 29 the non-throwing checkOpNoThrow is used, and as in the usage check,
                // only MODE_ALLOWED is a grant.
                result = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, myUid, packageName);
            }
            return result == AppOpsManager.MODE_ALLOWED;
        }

        @Override
        public final void openSettings(PermissionRequestAutoCloseActivity activity) {
            final Uri uri = Uri.parse("package:" + activity.getPackageName());
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
            // The choice of guide type here is the reverse of the usage-stats handler: 3 from API
            // 30, otherwise 4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CommonGuideDialogActivity.launchWithType(3, activity);
            } else {
                CommonGuideDialogActivity.launchWithType(4, activity);
            }
        }

    }

    public static final class AllFilesPermissionHandler extends PermissionHandler {

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            // Needs API 30; this handler is only reachable through the manage_all_file key, which
            // is registered from that level on.
            return Environment.isExternalStorageManager();
        }

        @Override
        public final void openSettings(PermissionRequestAutoCloseActivity activity) {
            final Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            // The explicit component is tried first. If it cannot be resolved, the implicit action
            // is used with CATEGORY_DEFAULT and the package URI, and a failure there propagates to
            // the catch in onResume.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (IntentChecker.canResolve(activity, intent)) {
                activity.startActivity(intent);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            }
            CommonGuideDialogActivity.launchWithType(4, activity);
        }

    }

    public static final class AlarmPermissionHandler extends PermissionHandler {

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            Logger logger = PermissionUtil.log;
            // Needs API 31; this is reached only through the exact_alarm key, which is registered
            // from that level on.
            return ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }

        @Override
        public final void openSettings(PermissionRequestAutoCloseActivity activity) {
            final Uri uri = Uri.parse("package:" + activity.getPackageName());
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri));
            CommonGuideDialogActivity.launchWithType(4, activity);
        }

    }

    public static final class NotificationPermissionHandler extends PermissionHandler {

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }

        @Override
        public final void openSettings(PermissionRequestAutoCloseActivity activity) {
            // From API 26 this opens the app's notification settings, and falls back to the app
            // details page if that start throws. Below 26, where ACTION_APP_NOTIFICATION_SETTINGS
            // is not available, it goes straight to the details page. Unlike the other handlers,
            // it starts no guide dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    final Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            } else {
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }

    }

    /**
     * One polling step, holding the activity so the static recheckPermission can run against it;
     * each run posts at most one next step.
     */
    private static class PermissionRecheckTask implements Runnable {

        private final PermissionRequestAutoCloseActivity activity;

        PermissionRecheckTask(PermissionRequestAutoCloseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            recheckPermission(activity);
        }

    }

}
