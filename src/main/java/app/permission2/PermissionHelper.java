/*
 * Static Android permission utilities. The check methods report state as 1 for granted and 0
 * otherwise, covering accessibility, all-files access, notification access and usage access. The
 * battery-optimization check returns a boolean instead. The open methods launch the matching
 * system settings screen, falling back to other intents when the first cannot start. After a
 * successful launch, most of them show a CommonGuideDialogActivity guide. With usedForDialog set,
 * two of the openers hand off to PermissionRequestAutoCloseActivity instead.
 */
package app.permission2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import analytics.Analytics;

import app.core2.Logger;
import app.servicestarter.AppUtils;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancybattery.clean.security.phonemaster.R;

import intents.IntentChecker;

import java.util.Set;

public final class PermissionHelper {

	/**
	 * LOG and LOGGER refer to this same Logger instance.
	 */
	public static final Logger log = new Logger("PermissionHelper");
	public static final Logger LOG = log;
	public static final Logger LOGGER = log;

	/**
	 * Returns 1 only when accessibility is switched on globally and the enabled-services setting
	 * contains this package name, compared case-insensitively; a missing setting is logged and
	 * yields 0.
	 */
	public static int getAccessibilityState(Context context) {
		try {
			int accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
			if (accessibilityEnabled == 1) {
				String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
				if (settingValue != null && settingValue.toLowerCase().contains(context.getPackageName().toLowerCase())) {
					return 1;
				}
			}
		} catch (Settings.SettingNotFoundException e) {
			log.d(null, e);
		}
		return 0;
	}

	/**
	 * Below API 30 there is no all-files permission to grant, so access is reported as 1.
	 */
	public static int hasAllFilesAccess() {
		if (Build.VERSION.SDK_INT >= 30) {
			return Environment.isExternalStorageManager() ? 1 : 0;
		}
		return 1;
	}

	/**
	 * Asks PowerManager whether this package is exempt from battery optimizations;
	 * isIgnoringBatteryOptimizations simply delegates here.
	 */
	public static boolean isIgnoringBatteryOptimizations2(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
	}

	public static boolean isIgnoringBatteryOptimizations(Context context) {
		return isIgnoringBatteryOptimizations2(context);
	}

	/**
	 * Requires an exact package-name match among the enabled notification listener packages.
	 */
	public static int isNotificationAccessEnabled(Context context) {
		String pkg = context.getPackageName();
		Set<String> pkgs = NotificationManagerCompat.getEnabledListenerPackages(context);
		for (String p : pkgs) {
			if (p.equals(pkg)) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * The uid stays -1 when the package lookup throws, which skips the app-ops check and returns
	 * 0.
	 */
	public static int getUsageStatsState(Context context) {
		Context applicationContext = context.getApplicationContext();
		int uid = -1;
		try {
			PackageManager packageManager = applicationContext.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			uid = applicationInfo.uid;
		} catch (Exception e) {
			log.d(null, e);
		}
		if (uid >= 0) {
			AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			// Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and a null AppOpsManager all
			// give 0.
			if (appOpsManager != null && appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Tries the generic listener-settings action first, then an explicit Settings component; if
	 * both fail it logs and returns without showing the guide.
	 */
	public static void openNotificationAccessSettings(Activity activity) {
		try {
			activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
		} catch (ActivityNotFoundException e) {
			try {
				Intent intent = new Intent();
				ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
				intent.setComponent(comp);
				intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
				activity.startActivity(intent);
			} catch (Exception e1) {
				log.d("Device not support Notification Access Settings, e: ", e);
				return;
			}
		}
		CommonGuideDialogActivity.launchWithType(0, activity);
	}

	/**
	 * getConfig throws IllegalStateException before init; the settings screen is already open by
	 * then, so the failure is only logged and reported as an analytics event.
	 */
	public static void openAccessibilitySettings(Activity activity) {
		try {
			activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
			final String msg = activity.getString(R.string.dialog_msg_find_and_enable, PermissionManager.getInstance().getConfig().getAppName());
			CommonGuideDialogActivity.launchWithMessage(activity, msg);
		} catch (Exception e) {
			log.d("Exception", e);
			Analytics.getInstance().logEvent("jump_to_accessibility_permission_failed", null);
		}
	}

	public static boolean isAndroid11OrLater() {
		return Build.VERSION.SDK_INT >= 30;
	}

	/**
	 * With usedForDialog, the auto-close activity takes over under the key manage_all_file.
	 * Otherwise the explicit Settings component is tried when it resolves, falling back to the
	 * implicit action with the default category.
	 */
	public static void openAllFilesAccessSettings(Activity activity, int requestCode, boolean usedForDialog) {
		if (usedForDialog) {
			PermissionRequestAutoCloseActivity.launchForResult(activity, "manage_all_file", requestCode);
			return;
		}
		try {
			Uri uri = Uri.parse("package:" + activity.getPackageName());
			Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
			ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity");
			intent.setComponent(componentName);
			if (IntentChecker.isResolvable(activity, intent)) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				Intent intent1 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
				intent1.addCategory(Intent.CATEGORY_DEFAULT);
				activity.startActivityForResult(intent1, requestCode);
			}
			// Guide type 4 runs only if a launch succeeded; any exception skips it and logs the
			// failure event.
			CommonGuideDialogActivity.launchWithType(4, activity);
		} catch (Exception e) {
			log.d("Exception", e);
			Analytics.getInstance().logEvent("jump_to_all_files_access_failed", null);
		}
	}

	/**
	 * Same shape as openAllFilesAccessSettings, but an exception retries the action without the
	 * package URI, and the guide is shown whether or not a launch worked.
	 */
	public static void openUsageAccessSettings(Activity activity, int requestCode, boolean usedForDialog) {
		if (usedForDialog) {
			PermissionRequestAutoCloseActivity.launchForResult(activity, "usage_stats", requestCode);
			return;
		}
		try {
			Uri uri = Uri.parse("package:" + activity.getPackageName());
			Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
			ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity");
			intent.setComponent(componentName);
			if (IntentChecker.isResolvable(activity, intent)) {
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri), requestCode);
			}
		} catch (Exception e) {
			log.d("Exception", e);
			try {
				activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
			} catch (Exception e1) {
				Analytics.getInstance().logEvent("jump_to_usage_access_permission_failed", null);
				log.d("Exception 1", e1);
			}
		}
		// API 29 and later get guide type 4; earlier versions get type 3.
		if (Build.VERSION.SDK_INT >= 29) {
			CommonGuideDialogActivity.launchWithType(4, activity);
		} else {
			CommonGuideDialogActivity.launchWithType(3, activity);
		}
	}

	/**
	 * Launches the system prompt for exempting this package. The extra guide appears only when the
	 * MIUI version property is non-empty. A failed launch is logged and shows no guide.
	 */
	public static void openBatteryOptimizationSettings(Activity activity, int requestCode) {
		try {
			Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, requestCode);
			if (!TextUtils.isEmpty(AppUtils.getSystemProperty("ro.miui.ui.version.name"))) {
				CommonGuideDialogActivity.launchWithType(39, activity);
			}
		} catch (Exception e) {
			log.d("Exception", e);
		}
	}

}
