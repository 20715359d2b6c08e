package fancy.lib.applock.ui.presenter;

import android.content.Context;

import antivirus.view.AppScanView;

import app.applock.task.InitAppLockTask;

import app.core2.TaskExecutor;

import presenter.BasePresenter;

public class InitAppLockPresenter extends BasePresenter<AppScanView> {
    public final PresenterMarker marker = new PresenterMarker();
    public InitAppLockTask loadTask;

    @Override
    public final void onDestroy() {
        // Clearing the listener before cancelling keeps a late task callback from reaching this
        // presenter. Nulling the field lets a later onCreate start a fresh task.
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public final void onStart() {
        // Started with the screen, once its views exist (the task's start touches them).
        // Without an attached view there is no context, so no task is started.
        final AppScanView view = this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();

        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
        }
        final InitAppLockTask task = new InitAppLockTask();
        // The task gets the application context, so it does not hold on to the view's context.
        task.context = context.getApplicationContext();
        loadTask = task;
        task.listener = marker;
        TaskExecutor.execute(task, new Void[0]);
    }

    public final class PresenterMarker {
        public final InitAppLockPresenter presenter = InitAppLockPresenter.this;
    }
}
