package app.breakin;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import io.bidmachine.rendering.ad.view.AdView;

import antivirus.view.JunkListView;
import app.applock.AppLockEntry;

/**
 * One runnable type dispatching on t: 0 removes an app-lock entry from the view, any other value
 * forwards to AdView.n.
 */
public final class ActionRunnable implements Runnable {
    public final Object p, p2;
    public final int t;

    @Override
    public final void run() {
        // Callers must pair t with matching types in p and p2, since each branch casts them
        // unchecked.
        switch (this.t) {
            case 0:
                final DisguiseLockPresenter p = (DisguiseLockPresenter)this.p;
                final AppLockEntry appLockEntry = (AppLockEntry)p2;
                final JunkListView junkListView = (JunkListView)p.view;
                // A detached view means nothing to update.
                if (junkListView == null) {
                    return;
                }
                junkListView.onJunkItemRemoved(appLockEntry);
                return;
            default:
                AdView.n((AdView)this.p, (io.bidmachine.rendering.model.Error)p2);
        }

    }

    public ActionRunnable(int i, Object o, Object o2) {
        super();
        this.t = i;
        this.p = o;
        this.p2 = o2;
    }
}
