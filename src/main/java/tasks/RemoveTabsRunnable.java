package tasks;

import app.browser2.TabController;

/**
 * Posted with a delay after tabs are closed with undo. Kind 5: the undo time is over, the closed
 * tabs are removed for good.
 */
public final class RemoveTabsRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public RemoveTabsRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The target must be a TabController. Removal is final, so this must run only after
            // the undo time.
            case 5:
                ((TabController) target).applyPendingRemoves();
                return;
            default:
                // An unknown kind throws.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
