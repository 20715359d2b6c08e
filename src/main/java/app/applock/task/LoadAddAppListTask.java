/*
 * Builds the grouped list shown when adding apps to the lock: launchable apps that are not locked
 * yet, split into a suggested group of frequent apps and an other group. The constructor stores
 * the application context rather than the caller's. onTaskStart shows progress and onResult passes
 * the groups to the view, each only when the listener and its presenter's view are non-null.
 */
package app.applock.task;

import android.annotation.SuppressLint;
import android.content.Context;

import fancy.lib.applock.ui.presenter.AddAppLockPresenter;

import fancybattery.clean.security.phonemaster.R;

import applock.adapter.LockedAppGroup;
import applock.adapter.UnlockedAppGroup;
import antivirus.view.RealtimeView;

import app.lock.AppLockManager;
import app.lock.FrequentAppsManager;
import app.task.TrackedAsyncTask;
import lockmodel.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoadAddAppListTask extends TrackedAsyncTask<Void, Void, List> {

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public AddAppLockPresenter.Listener listener;

    public LoadAddAppListTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public final List doWork(Void... params) {
        // Raw list type because it holds both UnlockedAppGroup and LockedAppGroup objects.
        final ArrayList result = new ArrayList<>();

        final Context context = this.context;
        AppLockManager manager = AppLockManager.getInstance(context);
        ArrayList<AppInfo> options = manager.getLaunchableApps();
        ArrayList<AppInfo> keys = new ArrayList<>();
        ArrayList<AppInfo> locked = manager.getLockedAppKeys();
        // Already locked apps are not offered again.
        for (AppInfo key : locked) {
            // Matching relies on AppInfo equality. Locked keys that are not launchable are
            // dropped, and each match is removed from options so it cannot be offered again.
            int index = options.indexOf(key);
            if (index >= 0) {
                keys.add(key);
                options.remove(index);
            }
        }

        for (AppInfo option : options) {
            option.loadDisplayName(context);
        }
        // Options are sorted before the frequent apps are pulled out. The other group therefore
        // stays sorted, while the suggested group follows the frequent-apps order.
        Collections.sort(options);

        ArrayList<AppInfo> recentlyUsed = new ArrayList<>();
        ArrayList<AppInfo> frequentApps = FrequentAppsManager.getInstance(context).getFrequentApps();
        for (AppInfo frequentApp : frequentApps) {
            int index = options.indexOf(frequentApp);
            if (index < 0) {
                continue;
            }

            recentlyUsed.add(frequentApp);
            options.remove(index);
        }

        // Make the suggested app group.
        UnlockedAppGroup suggested = new UnlockedAppGroup();
        // Each group is added only when non-empty, so the result holds zero, one or two groups.
        // With no candidates at all, the view gets an empty list.
        if (!recentlyUsed.isEmpty()) {
            suggested.items = recentlyUsed;
            suggested.title = context.getString(R.string.suggested);

            result.add(suggested);
        }

        // Make the other app group.
        if (!options.isEmpty()) {
            LockedAppGroup unlocked = new LockedAppGroup();
            unlocked.items = options;
            unlocked.title = context.getString(R.string.other);

            result.add(unlocked);
        }

        return result;
    }

    @Override
    public final void onTaskStart() {
        AddAppLockPresenter.Listener listener = this.listener;

        if (listener != null) {
            RealtimeView view = (RealtimeView) listener.presenter.view;
            if (view != null) {
                view.showProgress();
            }
        }
    }

    @Override
    public final void onResult(List append) {
        AddAppLockPresenter.Listener listener = this.listener;
        if (listener != null) {
            RealtimeView view = (RealtimeView) listener.presenter.view;
            if (view != null) {
                view.showSafetyItems(append);
            }
        }
    }
}
