/*
 * Builds the list of locked apps that are still installed, with display names loaded and sorted by
 * their natural order, and hands such a list to the presenter's view as junk groups. The public
 * context and manager fields must be set before doWork runs, because it reads both without null
 * checks; onResult quietly does nothing when the listener or its presenter's view is null.
 */
package app.applock.task;

import android.annotation.SuppressLint;
import android.content.Context;

import antivirus.view.JunkListView;

import app.breakin.DisguisePresenterHolder;
import app.lock.AppLockManager;
import app.servicestarter.AppUtils;
import app.common.CollectionUtils2;
import app.task.TrackedAsyncTask;
import lockmodel.AppLockEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FilterInstalledAppsTask extends TrackedAsyncTask<Void, Void, List<AppLockEntry>> {

    @SuppressLint("StaticFieldLeak")
    public Context context;
    public DisguisePresenterHolder listener;
    public AppLockManager manager;

    @Override
    public final List<AppLockEntry> doWork(Void... params) {
        final Context context = this.context;

        List<AppLockEntry> entries = manager.getLockedApps();
        if (CollectionUtils2.isEmpty(entries)) {
            // An empty or absent locked list yields null rather than an empty list, so onResult
            // may pass null to showJunkGroups.
            return null;
        }

        // Keep only the apps that are still installed.
        List<AppLockEntry> entry = new ArrayList<>();

        for (AppLockEntry e : entries) {
            if (AppUtils.isPackageInstalled(context, e.packageName)) {
                e.loadDisplayName(context);
                entry.add(e);
            }
        }

        Collections.sort(entry);

        return entry;
    }

    @Override
    public final void onResult(List<AppLockEntry> entry) {
        DisguisePresenterHolder listener = this.listener;

        if (listener != null) {
            JunkListView junk = (JunkListView) listener.presenter.view;
            if (junk != null) {
                junk.showJunkGroups(entry);
            }
        }
    }
}
