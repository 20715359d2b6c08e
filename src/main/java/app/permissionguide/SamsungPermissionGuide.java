/*
 * Gives a device-specific set of permission types, reports the state of each type, and opens the
 * settings screen for it. The PermissionUtil base class handles any type that is not overridden
 * here. Type 1 is checked directly with the overlay permission, several other types are delegated
 * to PermissionHelper, and type 15 is included only on Android 11 and later.
 */
package app.permissionguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.ironsource.dh_2;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;

import app.core2.Logger;
import app.permission3.PermissionItem;
import app.permission2.PermissionHelper;
import app.permission2.PermissionUtil;

public final class SamsungPermissionGuide extends PermissionUtil {

	public static final Logger log2 = new Logger("SamsungPermissionUtil");

	@Override
	public final HashSet getEnabledPackages() {
		// These ids are the permission types this device offers. getPermissionState and
		// openPermissionSettings branch on the same ids.
		HashSet hashSet = new HashSet();
		hashSet.add(1);
		hashSet.add(5);
		hashSet.add(3);
		hashSet.add(8);
		hashSet.add(9);
		if (PermissionHelper.isAndroid11OrLater())
			hashSet.add(15);
		return hashSet;
	}

	@Override
	public final int getPermissionState(int type, Context context) {
		// The result is 1 when the type is granted and 0 when it is not. Type 3 always gives -1,
		// and any id not handled here gives 1.
		if (type != 1) {
			if (type != 3) {
				if (type != 5) {
					if (type != 8) {
						if (type != 9) {
							if (type != 15)
								return 1;
							return PermissionHelper.hasAllFilesAccess();
						}
						return PermissionHelper.getAccessibilityState(context);
					}
					return PermissionHelper.getUsageStatsState(context);
				}
				return PermissionHelper.isNotificationAccessEnabled(context);
			}
			return -1;
		}
		if (Settings.canDrawOverlays(context))
			return 1;
		return 0;
	}

	@Override
	public final void openPermissionSettings(Activity activity, PermissionItem item) {
		int requestId = item.getRequestId();
		// Only request ids 3 and 9 are handled here. Every other id goes to the base class.
		if (requestId != 3) {
			if (requestId != 9) {
				super.openPermissionSettings(activity, item);
				return;
			}
			else if (Build.VERSION.SDK_INT > 26) {
				try {
					Intent intent = new Intent();
					intent.setComponent(new ComponentName("com.android.settings",
							"com.android.settings.Settings$AccessibilityInstalledServiceActivity"));
					activity.startActivity(intent);
					CommonGuideDialogActivity.launchWithType(3, activity);
				}
				catch (Exception e) {
					SamsungPermissionGuide.log2.d("Device not have AccessibilityInstalledServiceActivity, e: ",
							e);
					PermissionHelper.openAccessibilitySettings(activity);
				}
			}
			else {
				PermissionHelper.openAccessibilitySettings(activity);
				return;
			}
		}
		else {
			// Request id 3 is handed to a dh_2 built with this guide and the activity, and that
			// dh_2 runs at once.
			new dh_2(this, activity).run();
			return;
		}
	}
}
