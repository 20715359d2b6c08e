/*
 * Receives the outcome of a permission request made for one package. On grant it asks the
 * activity's presenter, cast to AppBackupTask, to scan that package; on denial it does nothing
 * beyond a null check of the activity.
 */
package app.appmanager.listener;

import app.core2.Logger;

import app.permission.PermissionRequester;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;

import fancy.lib.appmanager.ui.activity.AppManagerActivity;

import fancy.lib.appmanager.ui.view.AppBackupTask;

public final class PermissionGrantCallback implements PermissionRequester.PermissionResultListener {
        public final AppManagerActivity activity;
        public final String packageName;

        public PermissionGrantCallback(AppManagerActivity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        @Override
        public final void onPermissionResult(boolean granted) {
            Logger logger = AppManagerActivity.LOG;
            PresentableBaseActivity presentable = this.activity;
            // The cast requires the presenter held by the activity to be an AppBackupTask, or a
            // ClassCastException is thrown.
            if (granted) {
                ((AppBackupTask) presentable.presenter.getPresenter()).scanSinglePackage(this.packageName);
            } else {
                presentable.getClass();
            }
        }
    }
