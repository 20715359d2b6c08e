/*
 * A tap asks the activity's presenter to open the store page for the stored package, then
 * dismisses the info sheet.
 */
package app.appmanager.listener;

import android.view.View;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

public final class ClearDataClickListener implements View.OnClickListener {
    public final AppManagerActivity activity;
    public final AppManagerActivity.AppInfoBottomSheetFragment callback;
    public final String packageName;

    public ClearDataClickListener(AppManagerActivity.AppInfoBottomSheetFragment callback, AppManagerActivity activity, String packageName) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is fetched from the activity's holder at tap time, not when the listener
        // is built.
        this.activity.presenter.getPresenter().openStorePage(this.packageName);
        this.callback.dismiss();
    }
}
