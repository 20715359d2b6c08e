/*
 * Drives the app-lock app list screen. On start it shows whether locking is enabled, loads the
 * locked apps and registers with EventBus; on stop it unregisters. A selected header item either
 * turns the lock on and starts the monitor service, or opens the security question screen.
 * Lock-enabled events update the view and removal events reload the list. Each load first cuts off
 * the previous task, so only the newest task's result is delivered.
 */
package fancy.lib.applock.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import applockmodel.RemoveAppLockEvent;

import fancy.lib.applock.ui.activity.SecurityQuestionActivity;

import applock.adapter.HeaderItem;

import antivirus.view.RiskThreatView;
import antivirus.view.ThreatDetailView;

import app.core2.TaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.lock.AppLockManager;

import app.applock.task.LoadLockedAppsTask;

import presenter.BasePresenter;

import applockevent.LockEnabledChangedEvent;

public class AppLockAppListPresenter extends BasePresenter<RiskThreatView> implements ThreatDetailView {
    /**
     * The running load task; null before the first load and after detach.
     */
    public LoadLockedAppsTask loadTask;
    public final Listener taskCallback = new Listener();

    /**
     * Lets the load task reach this presenter's view.
     */
    public final class Listener {
        public final AppLockAppListPresenter presenter = AppLockAppListPresenter.this;
    }

    @Override
    public final void onDetach() {
        LoadLockedAppsTask task = loadTask;
        if (task != null) {
            task.listener = null;
            task.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public final void onStart() {
        RiskThreatView riskThreatView = (RiskThreatView) view;
        if (riskThreatView == null) {
            return;
        }

        SharedPreferences preferences = riskThreatView.getContext().getSharedPreferences("app_lock", 0);
        // Missing preferences are treated as lock disabled.
        riskThreatView.setRealtimeEnabled(preferences != null ? preferences.getBoolean("lock_enabled", false) : false);
        loadApps();

        // EventBus throws if the same subscriber registers twice, so this guard covers onStart
        // running again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    public final void loadApps() {
        RiskThreatView riskThreatView = (RiskThreatView) view;
        if (riskThreatView == null) {
            return;
        }

        // The previous task loses its listener before it is cancelled, so only the task started
        // below can report to taskCallback.
        LoadLockedAppsTask currentTask = loadTask;
        if (currentTask != null) {
            currentTask.listener = null;
            currentTask.cancel(true);
        }

        Context context = riskThreatView.getContext();
        LoadLockedAppsTask task = new LoadLockedAppsTask();
        // The application context, not the view's, is handed to the task and to the lock manager.
        task.context = context.getApplicationContext();
        task.manager = AppLockManager.getInstance(task.context);
        loadTask = task;
        task.listener = taskCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void showThreatDetail(HeaderItem targetDetail) {
        RiskThreatView riskThreatView = (RiskThreatView) view;
        if (riskThreatView == null) {
            return;
        }

        Context context = riskThreatView.getContext();
        if (targetDetail != null) {
            // Type 1 enables locking and starts the monitor service, and type 2 opens
            // SecurityQuestionActivity. Any other type, or a null item, only clears the selection
            // below.
            int selectedItemViewType = targetDetail.type;
            if (selectedItemViewType == 1) {
                AppLockManager.getInstance(context).setLockEnabled(true);
                AppLockManager.getInstance(context).startMonitorService();
            } else if (selectedItemViewType == 2) {
                context.startActivity(new Intent(context, SecurityQuestionActivity.class));
            }
        }
        // The selection is cleared in every case once a view is attached.
        riskThreatView.showSelectedThreat(null);
    }

    @Subscribe
    public void onLockEnabledChangedEvent(LockEnabledChangedEvent event) {
        RiskThreatView realtimeView = (RiskThreatView) view;
        if (realtimeView != null) {
            boolean enabled = event.enabled;
            realtimeView.setRealtimeEnabled(enabled);
            // Turning the lock on also clears any selected header item; turning it off only
            // updates the switch.
            if (enabled) {
                realtimeView.showSelectedThreat(null);
            }
        }
    }

    @Subscribe
    public void onRemoveApplockEvent(RemoveAppLockEvent event) {
        RiskThreatView realtimeView = (RiskThreatView) this.view;
        if (realtimeView == null) {
            return;
        }
        // A removed app triggers a full reload rather than an in-place edit of the list.
        loadApps();
    }
}
