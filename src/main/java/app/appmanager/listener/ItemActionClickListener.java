/*
 * From the info sheet, a tap asks the activity to uninstall the stored package and then dismisses
 * the sheet.
 */
package app.appmanager.listener;

import android.view.View;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

public final class ItemActionClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String packageName;

    public ItemActionClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        androidx.fragment.app.DialogFragment dialog = this.callback;
        // getClass() throws NullPointerException on a null sheet before uninstallPackage runs, so
        // nothing starts when there is no sheet to dismiss.
        dialog.getClass();
        this.activity.uninstallPackage(this.packageName);
        dialog.dismiss();
    }
}
