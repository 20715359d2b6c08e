/*
 * Handles two click sources through one untyped target, chosen by clickType. For 0, the
 * suggest-notification dialog asks for the notification permission and then dismisses itself. The
 * first time, on Android 13 and later, it uses the system prompt; otherwise it uses
 * PermissionRequestAutoCloseActivity. Any other clickType finishes a DeviceStatusActivity.
 */
package app.main.listener;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import fancy.lib.devicestatus.ui.activity.DeviceStatusActivity;
import fancy.lib.main.ui.activity.BaseMainActivity;

import app.core2.Logger;
import app.permission2.PermissionHelper;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public NotificationPermissionClickListener(Object obj, int clickType) {
        this.clickType = clickType;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int clickType = this.clickType;
        Object obj = this.target;
        switch (clickType) {
            case 0:
                BaseMainActivity.SuggestPostNotificationDialogFragment fragment = (BaseMainActivity.SuggestPostNotificationDialogFragment) obj;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("main", 0);
                    // Missing preferences count as zero earlier requests, so the system prompt is
                    // tried.
                    int requestTimes = sharedPreferences == null ? 0 : sharedPreferences.getInt("request_post_notifications_times", 0);
                    // Ask through the system dialog only once; afterwards guide the user to the settings
                    if (Build.VERSION.SDK_INT >= 33 && requestTimes < 1) {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33, which is
                        // why the SDK check comes first. The result comes back with request code
                        // 258, the same code the guide screen path uses.
                        activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 258);
                        int newRequestTimes = requestTimes + 1;
                        SharedPreferences sharedPreferences2 = activity.getSharedPreferences("main", 0);
                        SharedPreferences.Editor editor = sharedPreferences2 == null ? null : sharedPreferences2.edit();
                        if (editor != null) {
                            editor.putInt("request_post_notifications_times", newRequestTimes);
                            editor.apply();
                        }
                    } else {
                        Logger permissionLogger = PermissionHelper.log;
                        PermissionRequestAutoCloseActivity.launchForResult(activity, "enable_notification", 258);
                    }
                    // The dialog is dismissed on both paths, after the request has been started.
                    fragment.dismissSafely(activity);
                }
                return;
            default:
                DeviceStatusActivity deviceStatusActivity = (DeviceStatusActivity) obj;
                Logger logger = DeviceStatusActivity.logger;
                deviceStatusActivity.finish();
                return;
        }
    }
}
