/*
 * Routes two kinds of callback to one untyped target. A permission result is passed on to the view
 * of a PrepareNetworkSpeedTestPresenter. An item click on the privacy screen opens either the UMP
 * privacy options form or the privacy policy page.
 */
package app.main.listener;

import android.content.Intent;

import com.google.android.ump.UserMessagingPlatform;

import fancy.lib.main.ui.activity.PrivacyActivity;
import fancy.lib.main.ui.activity.PrivacyPolicyActivity;
import fancy.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

import app.consent.ConsentFormDismissedCallback;
import app.consent.ConsentHelper;
import app.permission.PermissionRequester;
import app.torvetor.ThinkItemView;
import contract.PrepareNetworkSpeedTestView;

/**
 * Adapter for two unrelated interfaces; target must be a PrepareNetworkSpeedTestPresenter or
 * PrivacyActivity matching the method called. (A third, media3 extractor factory, stays out with
 * the SDK internals.)
 */
public final class ConsentDialogCallback
        implements ThinkItemView.OnItemClickListener, PermissionRequester.PermissionResultListener {
    public final Object target;

    public ConsentDialogCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        // The cast throws ClassCastException if the target is not a
        // PrepareNetworkSpeedTestPresenter. A null view drops the result without any call.
        PrepareNetworkSpeedTestView view = (PrepareNetworkSpeedTestView) ((PrepareNetworkSpeedTestPresenter) this.target).view;
        if (view == null) {
            return;
        }
        view.onPermissionResult(granted);
    }

    @Override
    public void onItemClick(ThinkItemView thinkItemView, int position, int id) {
        PrivacyActivity privacyActivity = (PrivacyActivity) this.target;
        // Item id 2 opens the privacy options form, with a ConsentFormDismissedCallback bound to
        // the same activity. Id 1 starts PrivacyPolicyActivity, and any other id does nothing.
        if (id == 2) {
            boolean debugEnabled = ConsentHelper.debugEnabled;
            UserMessagingPlatform.showPrivacyOptionsForm(
                    privacyActivity, new ConsentFormDismissedCallback(privacyActivity));
            return;
        }
        if (id != 1) {
            return;
        }
        privacyActivity.startActivity(new Intent(privacyActivity, PrivacyPolicyActivity.class));
    }
}
