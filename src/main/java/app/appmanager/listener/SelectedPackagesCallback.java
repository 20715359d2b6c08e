/*
 * Permission result for a batch of packages: when granted, the activity's presenter scans the
 * whole stored set; when denied, nothing happens.
 */
package app.appmanager.listener;

import app.core2.Logger;

import app.permission.PermissionRequester;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import java.util.Set;

public final class SelectedPackagesCallback implements PermissionRequester.PermissionResultListener {
    public final AppManagerActivity activity;
    public final Set packages;

    public SelectedPackagesCallback(AppManagerActivity activity, Set packages) {
        this.activity = activity;
        // The set is kept by reference, so changes the caller makes to it before the result
        // arrives are seen by the scan.
        this.packages = packages;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        Logger logger = AppManagerActivity.LOG;
        if (granted) {
            this.activity.presenter.getPresenter().scanPackages(this.packages);
        }
    }
}
