/*
 * Loads one of two app lists on a background thread and hands it to the ignore-list presenter's
 * view. onTaskStart shows a loading state. doWork builds an IgnoreListResult either from the
 * stored ignore list or from the installed apps that are not yet ignored. onResult passes that
 * list to the view. The callback and store fields must be set before the task runs; a null
 * callback makes the UI steps do nothing.
 */
package antivirus.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import antivirus.AntivirusReportManager;

import app.task.TrackedAsyncTask;

import fancy.lib.antivirus.ui.presenter.AntivirusIgnoreListMainPresenter;

import scanmodel.IgnoredAppItem;

import app.scan.view2.DuplicateFileView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadIgnoreListTask extends TrackedAsyncTask {
    public AntivirusIgnoreListMainPresenter.LoadTaskListener presenterCallback;
    /**
     * When true, doWork returns the stored ignored apps. When false, it returns the installed apps
     * that are not ignored.
     */
    public boolean useCache;
    public AntivirusReportManager ignoreListStore;

    /**
     * Carries the list from doWork to onResult; apps holds IgnoredAppItem entries sorted by their
     * natural order.
     */
    public final class IgnoreListResult {
        public ArrayList apps;
    }

    @Override

    public final void onTaskStart() {
        AntivirusIgnoreListMainPresenter.LoadTaskListener listener = this.presenterCallback;
        if (listener != null) {
            AntivirusIgnoreListMainPresenter.LOG.debug("==> onLoadStart");
            DuplicateFileView view = (DuplicateFileView) listener.presenter.view;
            if (view != null) {
                view.showLoading();
            }
        }
    }

    @Override

    public final void onResult(Object result) {
        IgnoreListResult ignoreListResult = (IgnoreListResult) result;
        AntivirusIgnoreListMainPresenter.LoadTaskListener listener = this.presenterCallback;
        if (listener != null) {
            ArrayList arrayList = ignoreListResult.apps;
            DuplicateFileView view = (DuplicateFileView) listener.presenter.view;
            if (view != null) {
                view.showItems(arrayList);
            }
        }
    }

    @Override

    public final Object doWork(Object[] params) {
        AntivirusReportManager antivirusReportManager = this.ignoreListStore;
        IgnoreListResult ignoreListResult = new IgnoreListResult();
        if (this.useCache) {
            ArrayList ignoredApps = antivirusReportManager.getIgnoredApps();
            Collections.sort(ignoredApps);
            ignoreListResult.apps = ignoredApps;
        } else {
            PackageManager packageManager = antivirusReportManager.packageManager;
            // Flag 0 asks for the basic ApplicationInfo of every installed package; each label is
            // loaded one at a time below.
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            ArrayList arrayList = new ArrayList();
            for (ApplicationInfo applicationInfo : installedApplications) {
                String packageName = applicationInfo.packageName;
                // Skips this app's own package, compared without regard to case.
                if (!antivirusReportManager.appContext.getPackageName().equalsIgnoreCase(packageName)) {
                    IgnoredAppItem ignoredAppItem = new IgnoredAppItem(packageName);
                    ignoredAppItem.label = applicationInfo.loadLabel(packageManager).toString();
                    arrayList.add(ignoredAppItem);
                }
            }
            // removeAll drops entries that IgnoredAppItem.equals matches with an ignored app, so
            // only apps that can still be added remain.
            arrayList.removeAll(antivirusReportManager.getIgnoredApps());
            Collections.sort(arrayList);
            ignoreListResult.apps = arrayList;
        }
        return ignoreListResult;
    }
}
