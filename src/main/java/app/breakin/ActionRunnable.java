package app.breakin;

import fancy.lib.applock.ui.presenter.DisguiseLockPresenter;

import antivirus.view.JunkListView;
import lockmodel.AppLockEntry;

/**
 * One runnable type dispatching on t: 0 removes an app-lock entry from the view. (Its other case
 * served the BidMachine ad view, which is not built.)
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
        }

    }

    public ActionRunnable(int i, Object o, Object o2) {
        super();
        this.t = i;
        this.p = o;
        this.p2 = o2;
    }
}
