/*
 * Runnable that performs one deferred action picked by type: setting the scan activity's state,
 * calling a static helper on an ad view, or opening the system notification access screen and then
 * showing an animated guide over it. The second constructor fixes the type to 2 for the
 * notification case.
 */
package app.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import app.permissionguide.AndroidPermissionUtil;

import fancy.lib.elvifen.ui.activity.ScanElviFenActivity;

import fancybattery.clean.security.phonemaster.R;

import io.bidmachine.rendering.ad.view.AdView;


public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target= target;
    }
    @Override
    public final void run() {
        // Any type other than 0, 1 or 2 falls to the default branch.
        switch (type) {
            case 0:
                final ScanElviFenActivity activity = (ScanElviFenActivity)target;
                // Only sets scan state 3; what that state shows is decided by the activity.
                activity.setScanState(3);
                return;
            case 1:
                final AdView adView = (AdView) target;
                AdView.u(adView);
                return;
            case 2:
                final Activity activity1 = (Activity) target;
                try {
                    // The generic settings action is tried first. A device with no handler throws
                    // ActivityNotFoundException, which leads to the explicit component below.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    activity1.startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    // Fall back to the explicit notification access settings activity
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                        activity1.startActivity(intent);
                    } catch (Exception e2) {
                        // When both launches fail, the error is logged and the method returns
                        // before the guide, so no guide appears over a screen that never opened.
                        AndroidPermissionUtil.log.error("Device not support Notification Access Settings, e: ", e1);
                        return;
                    }
                }

                // Reached only after one of the two settings screens has started. The message
                // string is formatted with the app name, which is also passed as the last
                // argument.
                CommonAnimGuideEnableDialogActivity.launch(activity1, true, activity1.getString(R.string.dialog_msg_find_and_enable, activity1.getString(io.bidmachine.R.string.app_name)), activity1.getString(io.bidmachine.R.string.app_name));
                return;
            default:
                // The remaining type belongs to Firebase Performance's transport manager (an SDK
                // internal that stays out of this build); no object of the app reaches it.
                return;
        }
    }

    // Opens the notification access settings
    public DispatchRunnable(AndroidPermissionUtil permissionUtil, Activity activity) {
        // Gives the same state as new DispatchRunnable(activity, 2); only the activity is kept as
        // target.
        this.type = 2;
        this.target = activity;
    }
}
