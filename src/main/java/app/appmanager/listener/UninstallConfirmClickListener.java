/*
 * Confirms the bulk uninstall dialog by handing the app manager's selected packages to its
 * presenter as pending packages, after logging how many there are.
 */
package app.appmanager.listener;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import java.util.HashSet;

public final class UninstallConfirmClickListener implements DialogInterface.OnClickListener {
    public final AppManagerActivity.UninstallConfirmDialogFragment callback;

    public UninstallConfirmClickListener(AppManagerActivity.UninstallConfirmDialogFragment callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = this.callback.getActivity();
        // If the dialog's host is not an AppManagerActivity, or getActivity() returns null because
        // the fragment is detached, the click does nothing.
        if (activity instanceof AppManagerActivity) {
            AppManagerActivity appManagerActivity = (AppManagerActivity) activity;
            HashSet selectedPackages = appManagerActivity.selectedPackages;
            // A null selection is logged as a count of 0 and skips the presenter.
            AppManagerActivity.LOG.debug(new StringBuilder("uninstall selectedPackages: ")
                    .append(selectedPackages != null ? selectedPackages.size() : 0).toString(), null);
            if (selectedPackages != null) {
                appManagerActivity.presenter.getPresenter().setPendingPackages(selectedPackages);
            }
        }
    }
}
