/*
 * Presenter for the backup manager screen. Binding creates a main-thread Handler and registers a
 * permission requester titled with the backup manager string. The presenter listens on the
 * EventBus only between onStart and onStop. startBackupScan runs a BackupApkLoader on the
 * high-priority pool, and each BackupManager.Placeholder event re-runs that scan on the main
 * thread. onDetach uses both objects created in bindView, so bindView must run first.
 */
package fancy.lib.appmanager.ui.presenter;

import android.Manifest;
import android.os.Handler;
import android.os.Looper;

import fancybattery.clean.security.phonemaster.R;

import app.core2.ThreadPools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import presenter.BasePresenter;

import presenter2.MvpView;

import app.permission.PermissionRequester;

import app.cleanup.BackupManager;

import app.backup.BackupApkLoader;

import fancy.lib.appmanager.ui.view.AppBackupView;

public class AppBackupManagerPresenter extends BasePresenter {
    public static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public Handler mainHandler;
    public PermissionRequester backupManager;


    @Override
    public final void onDetach() {
        backupManager.unregister();
        // Passing null removes every pending callback and message, so nothing posted earlier runs
        // after detach.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStart() {
        // EventBus throws if the same subscriber registers twice, so repeated onStart calls are
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void bindView(MvpView view) {
        AppBackupView backupView = (AppBackupView) view;
        mainHandler = new Handler(Looper.getMainLooper());

        backupManager = new PermissionRequester(backupView.getContext(), R.string.title_backup_manager);
        backupManager.register();
    }

    public final void startBackupScan() {
        AppBackupView applyView = (AppBackupView) view;
        // The view is null once detached, and then no loader is started.
        if (applyView == null) {
            return;
        }
        BackupManager backupManager = BackupManager.getInstance(applyView.getContext());
        ThreadPools.highPriorityPool.execute(new BackupApkLoader(this,backupManager,applyView));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkInstalledEvent(BackupManager.Placeholder event) {
        startBackupScan();
    }


}
