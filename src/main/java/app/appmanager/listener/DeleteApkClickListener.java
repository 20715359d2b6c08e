/*
 * Confirms a backup manager dialog for one package by logging an analytics click and queuing a
 * task that carries the presenter and the package name on the high-priority thread pool, so the
 * click returns at once.
 */
package app.appmanager.listener;

import android.content.DialogInterface;

import com.ironsource.uj_2;

import app.core2.ThreadPools;

import fancy.lib.appmanager.ui.activity.AppBackupManagerActivity;
import fancy.lib.appmanager.ui.presenter.AppBackupManagerPresenter;

import analytics.Analytics;

public final class DeleteApkClickListener implements DialogInterface.OnClickListener {
        public final AppBackupManagerActivity activity;
        public final String packageName;

        public DeleteApkClickListener(AppBackupManagerActivity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            Analytics.getInstance().logEvent("CLK_AM_BackupManager_Delete_APK", null);
            AppBackupManagerPresenter presenter = this.activity.presenter.getPresenter();
            // getClass() fails fast on a null presenter, before any task is queued.
            presenter.getClass();
            ThreadPools.highPriorityPool.execute(new uj_2(4, presenter, this.packageName));
        }
    }
