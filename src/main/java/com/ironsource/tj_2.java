package com.ironsource;

import app.browser.task.MixedPresenterTask;

import browsermodel.TabInfo;

import com.applovin.impl.gc_2;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

/**
 * The app's merged lambda (not ironSource code), run on a worker thread. Kind 1: one tab is closed
 * (undoable for 4 seconds); the tab manager names it and lists what is left.
 */
public final class tj_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public tj_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
                TabInfo tab = (TabInfo) arg;
                // The tab is closed here, off the main thread; only the UI work below is posted.
                presenter.tabStore.closeTab(tab.id, true);
                // Both updates go to the main handler and run in the order posted, the closed-tab
                // message before the remaining list.
                presenter.mainHandler.post(new MixedPresenterTask(0, presenter, tab));
                presenter.mainHandler.post(new gc_2(presenter, 3));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
