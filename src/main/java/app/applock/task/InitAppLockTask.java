/*
 * Prepares the app list for the first app lock setup. Up to ten frequent apps that are also
 * launchable come first and are preselected, followed by the remaining launchable apps in sorted
 * order. doWork packs both into an InitResult. onTaskStart and onResult reach the view through the
 * listener's presenter and skip silently when either is null.
 */
package app.applock.task;

import android.annotation.SuppressLint;
import android.content.Context;

import fancy.lib.applock.ui.presenter.InitAppLockPresenter;

import antivirus.view.AppScanView;

import app.lock.AppLockManager;
import app.lock.FrequentAppsManager;
import app.task.TrackedAsyncTask;
import lockmodel.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class InitAppLockTask extends TrackedAsyncTask<Void, Void, InitAppLockTask.InitResult> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public InitAppLockPresenter.PresenterMarker listener;

    @Override
    public final InitResult doWork(Void... params) {
        final Context context = this.context;

        ArrayList<AppInfo> allApps = AppLockManager.getInstance(context).getLaunchableApps();
        ArrayList<AppInfo> frequentApps = FrequentAppsManager.getInstance(context).getFrequentApps();

        ArrayList<AppInfo> frequentLaunchedApps = new ArrayList<>(allApps.size());
        HashSet<AppInfo> selectedApps = new HashSet<>();

        // Up to 10 frequently used apps go first and are preselected.
        for (AppInfo app : frequentApps) {
            // indexOf relies on AppInfo equality, so a frequent app that is not launchable is
            // skipped. Removing a matched app from allApps keeps it from appearing twice in the
            // final list.
            int index = allApps.indexOf(app);
            if (index < 0) {
                continue;
            }

            frequentLaunchedApps.add(app);
            selectedApps.add(app);
            allApps.remove(index);

            // The check runs after adding, so with 15 matching frequent apps exactly 10 are kept.
            // The other 5 stay in allApps and are sorted with the rest.
            if (frequentLaunchedApps.size() >= 10) {
                break;
            }
        }

        for (AppInfo app : allApps) {
            app.loadDisplayName(context);
        }

        Collections.sort(allApps);

        for (AppInfo app : frequentLaunchedApps) {
            app.loadDisplayName(context);
        }

        // Frequent apps keep the order that FrequentAppsManager returned and are not sorted; only
        // the remainder appended here is sorted.
        frequentLaunchedApps.addAll(allApps);

        InitResult result = new InitResult();
        result.apps = frequentLaunchedApps;
        result.selectedApps = selectedApps;

        return result;
    }

    @Override
    public final void onTaskStart() {
        InitAppLockPresenter.PresenterMarker listener = this.listener;
        if (listener != null) {
            final AppScanView view = (AppScanView) listener.presenter.view;
            if (view != null) {
                view.onAppScanFinished();
            }
        }
    }

    @Override
    public final void onResult(InitResult result) {
        InitAppLockPresenter.PresenterMarker listener = this.listener;
        if (listener != null) {
            ArrayList<AppInfo> apps = result.apps;
            HashSet<AppInfo> selectedApps = result.selectedApps;
            final AppScanView view = (AppScanView) listener.presenter.view;
            if (view != null) {
                view.showAppScanResult(apps, selectedApps);
            }
        }
    }

    public final class InitResult {
        public ArrayList<AppInfo> apps;
        public HashSet<AppInfo> selectedApps;
    }
}
