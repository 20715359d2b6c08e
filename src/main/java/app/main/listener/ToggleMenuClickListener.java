/*
 * Click listener for two targets chosen by kind. Kind 0 only dismisses the obsolete-version
 * uninstall suggestion dialog. Any other kind flips the locking view's hide-pattern-path switch,
 * reports the new state to the view's callback as menu 4, and closes the title bar popup.
 */
package app.main.listener;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.main.ui.activity.BaseMainActivity;

public final class ToggleMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToggleMenuClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment suggestUninstallObsoleteVersionDialogFragment = (BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment) this.target;
                FragmentActivity activity = suggestUninstallObsoleteVersionDialogFragment.getActivity();
                if (activity != null) {
                    suggestUninstallObsoleteVersionDialogFragment.dismissDialog(activity);
                    return;
                }
                return;
            default:
                LockingView lockingView = (LockingView) this.target;
                boolean isChecked = lockingView.hidePatternPathItem.switchView.isChecked();
                // The new state is the inverse of the switch as read just before the click is
                // handled.
                lockingView.hidePatternPathItem.setMenuChecked(!isChecked);
                // The state is read back from the switch after setting it, so the callback
                // receives the value the switch actually shows.
                lockingView.callback.onMenuToggled(4, lockingView.hidePatternPathItem.switchView.isChecked());
                // A popup that was never created is skipped; otherwise it is closed after the
                // callback.
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
        }
    }
}
