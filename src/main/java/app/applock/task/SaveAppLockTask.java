/*
 * Saves the selected apps as locked apps. onTaskStart copies the package name of each selected app
 * into the apps list, then doWork inserts that list through AppLockManager. selectedApps and a
 * mutable apps list must be set beforehand, and listener.target must be an AddAppLockPresenter.
 * onResult hides progress only when insertLockedApps reports a count above zero.
 */
package app.applock.task;

import android.annotation.SuppressLint;
import android.content.Context;

import fancy.lib.applock.ui.presenter.AddAppLockPresenter;

import app.applock.listener.MiscInfoTokenListener;
import antivirus.view.RealtimeView;

import app.lock.AppLockManager;
import app.task.TrackedAsyncTask;
import lockmodel.AppInfo;

import java.util.ArrayList;
import java.util.Set;

public final class SaveAppLockTask extends TrackedAsyncTask<Void, Void, Integer> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public MiscInfoTokenListener listener;
    public Set<AppInfo> selectedApps;
    public ArrayList<String> apps;

    @Override
    public final Integer doWork(Void... params) {
        return AppLockManager.getInstance(context).insertLockedApps(apps);
    }

    @Override
    public final void onTaskStart() {
        for (AppInfo app : selectedApps) {
            apps.add(app.packageName);
        }
    }

    @Override
    public final void onResult(Integer result) {
        if (result > 0) {
            MiscInfoTokenListener listener = this.listener;
            if (listener != null) {
                RealtimeView view = (RealtimeView) ((AddAppLockPresenter) listener.target).view;

                if (view != null) {
                    view.hideProgress();
                }
            }
        }
    }
}
