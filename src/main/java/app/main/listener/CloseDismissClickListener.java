/*
 * Click listener for two targets chosen by kind. Kind 0 is the cancel button of the never-sleep
 * suggestion dialog: it dismisses the dialog and records a canceled analytics event from the main
 * UI. Any other kind is a locking view menu entry that reports menu item 1 to the view's callback
 * and then closes the title bar popup.
 */
package app.main.listener;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.main.ui.activity.BaseMainActivity;

public final class CloseDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseDismissClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseMainActivity.SuggestSamsungNeverSleepDialogFragment suggestSamsungNeverSleepDialogFragment = (BaseMainActivity.SuggestSamsungNeverSleepDialogFragment) this.target;
                FragmentActivity activity = suggestSamsungNeverSleepDialogFragment.getActivity();
                // The dialog is dismissed only while attached to an activity, but the analytics
                // event is sent either way.
                if (activity != null) {
                    suggestSamsungNeverSleepDialogFragment.dismissDialog(activity);
                }
                Analytics.getInstance().sendEvent("PER_SamsungNeverSleep", kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair<>("result", "canceled"), new kotlin.Pair<>("from", "MainUI")));
                return;
            default:
                LockingView lockingView = (LockingView) target;
                // The callback runs before the popup closes; a popup that was never created is
                // skipped.
                lockingView.callback.onMenuClicked(1);
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
        }
    }
}
