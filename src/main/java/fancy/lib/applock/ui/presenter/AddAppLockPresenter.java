/*
 * Adds apps to the app lock using two background tasks: one loads the candidate app list and the
 * other saves the chosen apps. Each task holds a listener that points back at this presenter.
 * onDetach cancels both tasks and clears those listeners, so no result reaches a detached
 * presenter.
 */
package fancy.lib.applock.ui.presenter;

import android.content.Context;

import app.applock.listener.MiscInfoTokenListener;

import antivirus.view.RealtimeView;
import antivirus.view.ScanIgnoreView;

import java.util.ArrayList;
import java.util.HashSet;

import app.core2.TaskExecutor;

import app.applock.task.LoadAddAppListTask;
import app.applock.task.SaveAppLockTask;

import presenter.BasePresenter;

public class AddAppLockPresenter extends BasePresenter<RealtimeView> implements ScanIgnoreView {
    public LoadAddAppListTask loadTask;
    public SaveAppLockTask saveTask;
    public final Listener loadCallback = new Listener();

    /**
     * Lets the load task reach this presenter's view.
     */
    public final class Listener {
        public final AddAppLockPresenter presenter = AddAppLockPresenter.this;
    }
    /**
     * Built once with this presenter and given to every save task.
     */
    public final MiscInfoTokenListener saveCallback = new MiscInfoTokenListener(this);

    @Override
    public final void showIgnoredApps(HashSet ignoredApps) {
        RealtimeView realtimeView = (RealtimeView) this.view;
        if (realtimeView == null) {
            return;
        }

        Context context = realtimeView.getContext();
        SaveAppLockTask task = new SaveAppLockTask();
        task.context = context.getApplicationContext();
        task.selectedApps = ignoredApps;
        task.apps = new ArrayList<>();
        saveTask = task;
        task.listener = saveCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onScanFinished() {
        RealtimeView realtimeView = (RealtimeView) view;
        if (realtimeView == null) {
            return;
        }

        // Starts loading the list, with the result going to loadCallback; the task reference is
        // kept so onDetach can cancel it.
        LoadAddAppListTask task = new LoadAddAppListTask(realtimeView.getContext());
        loadTask = task;
        task.listener = loadCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onDetach() {
        // Cancelling and clearing the listener stop a running task from calling back. Resetting
        // the fields lets a later attach start fresh tasks.
        LoadAddAppListTask addTask = loadTask;
        if (addTask != null) {
            addTask.cancel(true);
            addTask.listener = null;
            loadTask = null;
        }

        SaveAppLockTask saveTask = this.saveTask;
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.listener = null;
            this.saveTask = null;
        }
    }
}
