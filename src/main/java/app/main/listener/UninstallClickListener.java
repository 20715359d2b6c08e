/*
 * Click listener for two targets chosen by kind. Kind 0 starts the system uninstall flow for the
 * package named in the obsolete-version dialog and then dismisses the dialog. Any other kind
 * reports menu item 3 from the locking view's menu and then closes its title bar popup.
 */
package app.main.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.applock.ui.view.LockingView;
import fancy.lib.main.ui.activity.BaseMainActivity;

public final class UninstallClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UninstallClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment suggestUninstallObsoleteVersionDialogFragment = (BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment) this.target;
                FragmentActivity activity = suggestUninstallObsoleteVersionDialogFragment.getActivity();
                // Nothing happens when the dialog is detached from its activity.
                if (activity != null) {
                    // A package: URI with ACTION_DELETE asks the system to uninstall that package,
                    // e.g. package:com.example.app.
                    Uri uri = Uri.parse("package:" + suggestUninstallObsoleteVersionDialogFragment.appPackageName);
                    // Started from the fragment, so any result is delivered to the fragment's
                    // onActivityResult with this request code.
                    suggestUninstallObsoleteVersionDialogFragment.startActivityForResult(new Intent("android.intent.action.DELETE", uri), 20230920);
                    suggestUninstallObsoleteVersionDialogFragment.dismissDialog(activity);
                }
                return;
            default:
                LockingView lockingView = (LockingView) target;
                // The callback is told about item 3 before the popup closes; a popup that was
                // never created is skipped.
                lockingView.callback.onMenuClicked(3);
                PopupWindow popupWindow = lockingView.titleBar.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                }
                return;
        }
    }
}
