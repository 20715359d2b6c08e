package com.applovin.impl.sdk;

import app.browser.task.NotifyPositionTask;

import com.applovin.impl.gc_2;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread. Kind 3: every tab is closed
 * (undoable for 4 seconds); the tab manager says how many and lists what is left.
 */
public final class b0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 3 is handled; other kinds throw.
        switch (kind) {
            case 3: {
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
                // The returned count is the number of tabs closed.
                int closed = presenter.tabStore.clearTabs(true);
                // Both tasks go to the main handler, so the count is delivered before the gc_2
                // task runs.
                presenter.mainHandler.post(new NotifyPositionTask(presenter, closed));
                presenter.mainHandler.post(new gc_2(presenter, 3));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
