package jj;

import app.breakin.ActionRunnable;

import fancy.lib.applock.config.ConfigChangeController;
import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import lockmodel.AppLockEntry;

/**
 * The app's merged lambda: case 1 puts one app under the disguise lock (disguise-lock screen),
 * then removes it from the view's list on the main thread.
 */
public final class m_2 implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public m_2(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                AppLockEntry entry = (AppLockEntry) arg;
                // The update carries only the package name and the disguise flag, not the rest of
                // the given entry.
                AppLockEntry update = new AppLockEntry(entry.packageName);
                update.disguiseLock = true;
                // The config change is sent only when at least one row was updated.
                if (presenter.database.database.updateDisguiseLock(update) > 0) {
                    ConfigChangeController.sendConfigChanged(4, presenter.database.context);
                }
                // The database work runs on the calling thread, and only the list update is posted
                // to the handler. The entry leaves the view even when no row changed.
                presenter.handler.post(new ActionRunnable(0, presenter, entry));
                break;
            }
            default:
                break;
        }
    }
}
