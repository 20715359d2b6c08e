/*
 * Handles the confirm button of the bind-notification dialog. It logs a click event and has a
 * lazily created helper schedule against the host activity. It also marks the ad load start time,
 * posts a delayed task to the main thread and flags the fragment as having requested the
 * permission. When the fragment is no longer attached to an activity, the click does nothing.
 */
package listeners;

import android.content.DialogInterface;

import analytics.Analytics;
import app.core2.AppContext;
import app.core3.FeatureToggles;
import app.permission2.PermissionManager;

import ads3.AdMediationManager;

import callbacks.DelayedCallback;

import com.ironsource.mj_2;

import fancy.lib.common.ui.activity.BindNotificationDialogActivity;

public final class BindNotificationConfirmListener implements DialogInterface.OnClickListener {

    public final fancy.lib.common.ui.activity.BindNotificationDialogActivity.BindNotificationDialogFragment owner;

    public BindNotificationConfirmListener(fancy.lib.common.ui.activity.BindNotificationDialogActivity.BindNotificationDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fancy.lib.common.ui.activity.BindNotificationDialogActivity.BindNotificationDialogFragment fragment = owner;
        BindNotificationDialogActivity activity = (BindNotificationDialogActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }

        Analytics.getInstance().logEvent("click_bind_notification_confirmed", null);

        //bind notification
        if (FeatureToggles.notificationHelper == null) {
            FeatureToggles.notificationHelper = PermissionManager.resolveImpl().getHelper(5);
        }

        FeatureToggles.notificationHelper.schedule(activity);

        AdMediationManager.getInstance().markLoadStartTime();

        DelayedCallback delayedCallback = new DelayedCallback();
        mj_2 delayedRunnable = new mj_2(3, delayedCallback, "Notification");
        // The task runs one minute after the click: 60 × 1000 ms.
        AppContext.mainHandler.postDelayed(delayedRunnable, 60 * 1000);

        fragment.permissionRequested = true;
    }
}
