/*
 * Click listener with two behaviours chosen by kind. Kind 0 is the confirm button of the
 * never-sleep suggestion dialog. It opens a checkable-list settings screen when such an activity
 * resolves, schedules a follow-up runnable, dismisses the dialog and marks an ad load start time.
 * Any other kind opens the locking title bar's overflow popup, creating it on first use and
 * reusing it later.
 */
package app.main.listener;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import ads3.AdMediationManager;
import com.applovin.impl.ff_2;
import fancy.lib.applock.ui.view.LockingTitleBar;
import fancy.lib.main.ui.activity.BaseMainActivity;
import fancybattery.clean.security.phonemaster.R;

public final class OpenSettingsOrPopupClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OpenSettingsOrPopupClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                BaseMainActivity.SuggestSamsungNeverSleepDialogFragment suggestSamsungNeverSleepDialogFragment = (BaseMainActivity.SuggestSamsungNeverSleepDialogFragment) obj;
                FragmentActivity activity = suggestSamsungNeverSleepDialogFragment.getActivity();
                // Nothing happens when the dialog is detached from its activity.
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.samsung.android.sm.ACTION_OPEN_CHECKABLE_LISTACTIVITY");
                    intent.setPackage("com.samsung.android.lool");
                    intent.putExtra("activity_type", 2);
                    // Resolving first means startActivity is only called when an activity matches,
                    // so it cannot throw ActivityNotFoundException; with no match the dialog stays
                    // open and nothing else runs.
                    if (activity.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                        suggestSamsungNeverSleepDialogFragment.startActivity(intent);
                        // The runnable gets the activity and is posted through the clicked view to
                        // run 500 ms later, after the settings screen has been launched.
                        view.postDelayed(new ff_2(activity, 4), 500L);
                        suggestSamsungNeverSleepDialogFragment.dismissDialog(activity);
                        AdMediationManager.getInstance();
                        AdMediationManager.markLoadStartTime();
                        return;
                    }
                    return;
                }
                return;
            default:
                LockingTitleBar lockingTitleBar = (LockingTitleBar) obj;
                PopupWindow popupWindow = lockingTitleBar.popupWindow;
                // A popup that is already showing is left alone, so repeated clicks do not open it
                // twice.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    if (lockingTitleBar.popupWindow == null) {
                        // Built once and stored on the title bar, so later clicks and the
                        // LockingView menu listeners, which dismiss titleBar.popupWindow, all use
                        // the same instance.
                        LockingTitleBar.TitleBarPopup titleBarPopup = new LockingTitleBar.TitleBarPopup(lockingTitleBar.popupContainer);
                        titleBarPopup.setFocusable(true);
                        titleBarPopup.setTouchable(true);
                        titleBarPopup.setOutsideTouchable(true);
                        titleBarPopup.setWidth(-2);
                        titleBarPopup.setHeight(-2);
                        titleBarPopup.setBackgroundDrawable(lockingTitleBar.getResources().getDrawable(R.drawable.ic_transparent));
                        titleBarPopup.setContentView(lockingTitleBar.popupContainer);
                        lockingTitleBar.popupWindow = titleBarPopup;
                    }
                    // Each opening anchors the popup below the more button.
                    lockingTitleBar.popupWindow.showAsDropDown(lockingTitleBar.moreButton);
                    return;
                }
                return;
        }
    }
}
