package com.applovin.impl.mediation;

import antivirus.view.JunkListView;

import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda (not AppLovin code): case 1 takes one app out of the disguise lock
 * (disguise-lock screen), then adds it to the view's list on the main thread.
 */
public final class k0_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public k0_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Only kind 1 acts. Other kinds are a no-op.
        switch (kind) {
            case 1: {
                final DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                final AppLockEntry entry = (AppLockEntry) arg;
                // The update carries only the package name and a false disguiseLock, not the rest
                // of the entry.
                AppLockEntry update = new AppLockEntry(entry.packageName);
                update.disguiseLock = false;
                // The config change goes out only when at least one row changed. With zero rows
                // updated the view is still told below.
                if (presenter.database.database.updateDisguiseLock(update) > 0) {
                    ConfigChangeController.sendConfigChanged(4, presenter.database.context);
                }
                // The view is touched only on the handler's thread and skipped when the presenter
                // has no view. It is given the original entry.
                presenter.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JunkListView view = (JunkListView) presenter.view;
                        if (view != null) {
                            view.onJunkItemAdded(entry);
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
