package com.unity3d.services.ads;

import fancy.lib.oblebex.model.BookmarkInfo;
import fancy.lib.oblebex.ui.presenter.WebBrowserBookmarkPresenter;

/**
 * The app's merged lambda (not Unity code), run on a worker thread. Kind 2: a bookmark was opened;
 * its last visit time is now.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public a_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((WebBrowserBookmarkPresenter) target).bookmarkManager.updateVisitTime(((BookmarkInfo) arg).rowId);
                return;
            default:
                // Any other kind is a wiring error.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
