/*
 * Dismisses the toolbar-started dialog when its button is pressed, passing the host activity to
 * dismissSafely; nothing else changes.
 */
package app.applock.listener;

import android.content.DialogInterface;

import fancy.lib.applock.ui.activity.AppLockMainActivity;

public final class AppLockSettingsRetryListener implements DialogInterface.OnClickListener {

    public final AppLockMainActivity.ToolbarStartedDialog fragment;

    public AppLockSettingsRetryListener(AppLockMainActivity.ToolbarStartedDialog appLockMainActivity) {
        this.fragment = appLockMainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLockMainActivity.ToolbarStartedDialog toolbarStartedDialog = this.fragment;
        toolbarStartedDialog.dismissSafely(toolbarStartedDialog.getActivity());
    }
}
