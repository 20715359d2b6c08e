/*
 * Handles the cancel button of the post-notification suggestion dialog. It dismisses the dialog
 * while it is still attached to an activity. It then sends a PER_PostNotification analytics event
 * marked canceled from the main UI.
 */
package app.main.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import fancy.lib.main.ui.activity.BaseMainActivity;

public final class PostNotificationCancelListener implements View.OnClickListener {
    public final BaseMainActivity.SuggestPostNotificationDialogFragment owner;

    public PostNotificationCancelListener(BaseMainActivity.SuggestPostNotificationDialogFragment suggestPostNotificationDialogFragment) {
        this.owner = suggestPostNotificationDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        BaseMainActivity.SuggestPostNotificationDialogFragment suggestPostNotificationDialogFragment = this.owner;
        FragmentActivity activity = suggestPostNotificationDialogFragment.getActivity();
        if (activity != null) {
            suggestPostNotificationDialogFragment.dismissDialog(activity);
        }
        // The event is sent even when the dialog was already detached and so not dismissed.
        Analytics.getInstance().sendEvent("PER_PostNotification", kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("result", "canceled"), new kotlin.Pair<>("from", "MainUI")));
    }
}
