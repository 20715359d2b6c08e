/*
 * One click listener for three screens, chosen by kind. Kind 0 closes the license upgrade screen,
 * 1 turns on the clipboard manager, and any other value closes a notification message view. Each
 * kind casts the target to its own type, so a mismatched pair throws ClassCastException.
 */
package app.main.listener;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import clipboard.ClipboardMonitor;
import fancy.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import fancy.lib.main.ui.activity.AppLicenseUpgradeActivity;
import fancy.lib.main.ui.view.NotificationMessageView;
import fancy.lib.main.ui.view.SideMessageView;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public MultiClickListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                AppLicenseUpgradeActivity appLicenseUpgradeActivity = (AppLicenseUpgradeActivity) callback;
                appLicenseUpgradeActivity.finish();
                return;
            case 1:
                ClipboardManagerActivity clipboardManagerActivity = (ClipboardManagerActivity) callback;
                // The enabled flag is saved in the clipboard_manager preferences so it lasts
                // across launches, and then the shared monitor starts listening for clipboard
                // changes.
                SharedPreferences sharedPreferences = clipboardManagerActivity.getSharedPreferences("clipboard_manager", 0);
                SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                if (edit != null) {
                    edit.putBoolean("clipboard_manager_enabled", true);
                    edit.apply();
                }
                ClipboardMonitor.getInstance(clipboardManagerActivity).startListening();
                // The enable prompt is hidden once the manager is on.
                clipboardManagerActivity.enableLayout.setVisibility(8);
                return;
            default:
                NotificationMessageView notificationMessageView = (NotificationMessageView) callback;
                // With no callback set the click does nothing, and the animation keeps running.
                if (notificationMessageView.callback != null) {
                    notificationMessageView.stopAnimation();
                    notificationMessageView.callback.onCloseClicked();
                    return;
                }
                return;
        }
    }
}
