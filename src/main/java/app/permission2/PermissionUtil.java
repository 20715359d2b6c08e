/*
 * Abstract base for device-specific permission guides. Subclasses report permission state by
 * request id and list enabled packages. The base class builds PermissionItem requests bound to
 * this guide. openPermissionSettings routes a request id to the matching PermissionHelper opener
 * or to the auto-close request screen.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import app.core2.Logger;
import app.permission3.PermissionItem;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import io.bidmachine.p2_2;

import java.util.HashSet;

public abstract class PermissionUtil {

	public static final Logger log = new Logger("PermissionUtil");

	/**
	 * Each item gets a back-reference to this guide plus a new p2_2 built from both, stored as its
	 * pending request.
	 */
	public final PermissionItem createRequest(int requestId) {
		PermissionItem item = new PermissionItem(this, requestId);
		item.pendingRequest = new p2_2(this, item);
		return item;
	}

	/** Same as {@link #createRequest(int)}, under the names the callers use. */
	public final PermissionItem getChecker(int requestId) {
		return createRequest(requestId);
	}

	public final PermissionItem getHandler(int requestId) {
		return createRequest(requestId);
	}

	public final PermissionItem getHelper(int requestId) {
		return createRequest(requestId);
	}


	public abstract int getPermissionState(int requestId, Context context);

	/**
	 * Called when the user came back from the settings screen of the item's permission.
	 */
	public void onPermissionChecked(FragmentActivity activity, PermissionItem item) {
		// Re-reads the state through the subclass's getPermissionState and only logs it.
		log.debug("Permission checked, requestId: " + item.getRequestId() + ", state: " + getPermissionState(item.getRequestId(), activity));
	}
	public abstract HashSet getEnabledPackages();

	/**
	 * Ids 1 (float window), 8 and 15 go to the auto-close request screen with request code 0,
	 * because both helper calls pass usedForDialog true. Id 5 opens notification access, id 9
	 * opens accessibility, and any other id is only logged.
	 */
	public void openPermissionSettings(Activity activity, PermissionItem item) {
		int typeId = item.getRequestId();
		if (typeId == 1) {
			PermissionRequestAutoCloseActivity.launchForResult(activity, "float_window", 0);
		} else if (typeId == 5) {
			// This catch covers exceptions openNotificationAccessSettings does not handle itself,
			// such as a non-ActivityNotFoundException on the first launch or a failing guide
			// launch.
			try {
				PermissionHelper.openNotificationAccessSettings(activity);
			} catch (Exception e) {
				Analytics.getInstance().logEvent("jump_to_notification_permission_failed", null);
				PermissionHelper.log.d("Jump to bind notification permission activity failed", e);
			}
		} else if (typeId == 8) {
			PermissionHelper.openUsageAccessSettings(activity, 0, true);
		} else if (typeId == 9) {
			PermissionHelper.openAccessibilitySettings(activity);
		} else if (typeId == 15) {
			PermissionHelper.openAllFilesAccessSettings(activity, 0, true);
		} else {
			String errorMsg = "Unexpected permission type, typeId: " + typeId;
			log.d(errorMsg, null);
		}

	}
}
