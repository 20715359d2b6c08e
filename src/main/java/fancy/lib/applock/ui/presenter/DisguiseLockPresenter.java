package fancy.lib.applock.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import lockmodel.AppLockEntry;

import antivirus.view.CleanResultView;
import antivirus.view.JunkListView;

import app.core2.Logger;
import app.core2.TaskExecutor;

import app.breakin.ActionRunnable;
import app.breakin.DisguisePresenterHolder;

import app.lock.AppLockManager;

import app.applock.task.FilterInstalledAppsTask;

import app.servicestarter.AppUtils;

import applockconfig.AppLockPreferences;

import fancy.lib.applock.config.ConfigChangeController;

import presenter.BasePresenter;

import presenter2.MvpView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Disguise-lock screen; the first start runs a one-time initialisation, later starts filter
 * installed apps.
 */
public class DisguiseLockPresenter extends BasePresenter implements CleanResultView {
    public static final Logger LOG = Logger.getLogger(DisguiseLockPresenter.class);
    public DisguisePresenterHolder resultListener;
    public AppLockManager database;
    public FilterInstalledAppsTask loadTask;
    public Handler handler;
    public Thread unlockThread;
    public Thread lockThread;
    public Thread initThread;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        JunkListView realtimeView = (JunkListView) mvpView;
        this.handler = new Handler();
        this.database = AppLockManager.getInstance(realtimeView.getContext());
        this.resultListener = new DisguisePresenterHolder(this);
    }

    @Override
    public final void onStart() {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        SharedPreferences preferences = view.getContext().getSharedPreferences("app_lock", 0);
        // Until "is_disguise_lock_inited" is true, the app-filter task is not started on this
        // path.
        if (!(preferences == null ? false : preferences.getBoolean("is_disguise_lock_inited", false))) {
            // The first start puts every locked app under the disguise lock and turns it on.
            initThread = startUpdate(true, true);
            return;
        }

        Context context = view.getContext();
        FilterInstalledAppsTask task = new FilterInstalledAppsTask();
        task.context = context.getApplicationContext();
        task.manager = AppLockManager.getInstance(task.context);
        this.loadTask = task;
        task.listener = this.resultListener;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onStop() {
        FilterInstalledAppsTask task = this.loadTask;
        if (task != null) {
            task.listener = null;
            task.cancel(true);
            this.loadTask = null;
            // The listener is dropped together with the task and is recreated only on the next
            // attach.
            this.resultListener = null;
        }
        // A running update no longer reports back once the screen stops.
        this.initThread = null;
    }

    @Override
    public final void onDetach() {
        this.unlockThread = null;
        this.lockThread = null;

        // handler is set in onViewAttached, so onDetach assumes an earlier attach.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void showCleanedItem(AppLockEntry entry) {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        new Thread(new DisguiseUpdateRunnable(entry, true)).start();
    }

    @Override
    public final void onCleanFinished() {
        // Turns the disguise lock off for every app; a newer request replaces an older one.
        this.unlockThread = startUpdate(false, false);
    }

    @Override
    public final void showCleanProgress() {
        // Turns the disguise lock on for every app; a newer request replaces an older one.
        this.lockThread = startUpdate(true, false);
    }

    @Override
    public final void removeCleanedItem(AppLockEntry entry) {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return;
        }

        new Thread(new DisguiseUpdateRunnable(entry, false)).start();
    }

    /**
     * Sets the disguise flag of every installed locked app on a background thread, then shows the
     * list: showJunkItems when the flag was set, showJunkGroups when it was cleared. With init,
     * the disguise lock is also switched on and marked as initialised.
     */
    public final Thread startUpdate(final boolean disguise, final boolean init) {
        JunkListView view = (JunkListView) this.view;
        if (view == null) {
            return null;
        }
        final Context context = view.getContext().getApplicationContext();
        Thread thread = new Thread() {
            @Override
            public void run() {
                final List<AppLockEntry> entries = new ArrayList<>();
                int changed = 0;
                for (Object o : database.getLockedApps()) {
                    AppLockEntry entry = (AppLockEntry) o;
                    if (!AppUtils.isPackageInstalled(context, entry.packageName)) {
                        continue;
                    }
                    entry.disguiseLock = disguise;
                    changed += database.database.updateDisguiseLock(entry);
                    entry.loadDisplayName(context);
                    entries.add(entry);
                }
                Collections.sort(entries);
                if (init) {
                    SharedPreferences preferences = context.getSharedPreferences("app_lock", 0);
                    SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                    if (editor != null) {
                        editor.putBoolean("is_disguise_lock_inited", true);
                        editor.apply();
                    }
                    AppLockPreferences.getInstance(context).setDisguiseLockEnabled(true);
                }
                if (changed > 0) {
                    ConfigChangeController.sendConfigChanged(4, context);
                }
                final Thread self = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JunkListView junkListView = (JunkListView) DisguiseLockPresenter.this.view;
                        if (junkListView == null || (self != initThread && self != lockThread && self != unlockThread)) {
                            return;
                        }
                        if (disguise) {
                            junkListView.showJunkItems(entries);
                        } else {
                            junkListView.showJunkGroups(entries);
                        }
                    }
                });
            }
        };
        thread.start();
        return thread;
    }

    /**
     * Stores the disguise flag of one app, then tells the view on the main thread.
     */
    public final class DisguiseUpdateRunnable implements Runnable {
        public final AppLockEntry entry;
        public final boolean disguise;

        public DisguiseUpdateRunnable(AppLockEntry entry, boolean disguise) {
            this.entry = entry;
            this.disguise = disguise;
        }

        @Override
        public void run() {
            AppLockEntry update = new AppLockEntry(entry.packageName);
            update.disguiseLock = disguise;
            if (database.database.updateDisguiseLock(update) > 0) {
                ConfigChangeController.sendConfigChanged(4, database.context);
            }
            if (disguise) {
                handler.post(new ActionRunnable(0, DisguiseLockPresenter.this, entry));
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JunkListView junkListView = (JunkListView) DisguiseLockPresenter.this.view;
                        if (junkListView != null) {
                            junkListView.onJunkItemAdded(entry);
                        }
                    }
                });
            }
        }
    }
}
