/*
 * Serves two callbacks from one Object target. As a clean-task callback it forwards completion to
 * the interstitial-dismissed handler of the activity held by a scan animator listener. As a click
 * callback on a result source it opens the notification-permission screen and logs a
 * CLK_RecommendedFeature event, with the source screen as from and bind_notification_permission as
 * to.
 */
package app.briribex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import fancy.lib.antivirus.ui.activity.ScanAnimatorListener;
import fancy.lib.common.ui.activity.BindNotificationDialogActivity;
import fancy.lib.common.ui.activity.PerformCleanActivity;

import analytics.Analytics;


import app.result.ClickCallback;
import app.result.ResultSourceUtils;

import java.util.HashMap;

public final class NotificationClickHandler implements PerformCleanActivity.TaskResultCallback, ClickCallback {
    public final Object target;

    public NotificationClickHandler(Object target) {
        this.target = target;
    }

    @Override  // fancy.lib.common.ui.activity.PerformCleanActivity.TaskResultCallback
    public void onComplete() {
        ((ScanAnimatorListener) this.target).activity.onInterstitialDismissed();
    }


    @Override  // app.result.ClickCallback
    public void onClick(View view) {
        ResultSourceUtils source = (ResultSourceUtils) this.target;
        // The screen is started only from an Activity context; any other context writes a debug
        // line and returns, so no event is sent either.
        if (!(source.context instanceof Activity)) {
            ResultSourceUtils.LOG.d("Context must be Activity. Ignore Notification Permission card view.", null);
            return;
        }
        Activity activity = (Activity) source.context;
        // Static read; only touches the activity class.
        activity.startActivity(
                new Intent(activity, BindNotificationDialogActivity.class));
        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // getSourceName turns the stored source type into the label sent as from.
        params.put("from", ResultSourceUtils.getSourceName(source.sourceType));
        params.put("to", "bind_notification_permission");
        analytics.sendEvent("CLK_RecommendedFeature", params);
    }
}
