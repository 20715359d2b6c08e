package com.applovin.impl.mediation;

import browsermodel.TabInfo;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;

import tasks.DispatchRunnable;

/**
 * The app's merged lambda (not AppLovin code), run on a worker thread. Kind 1: the browser
 * switches to the given tab.
 */
public final class q_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public q_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                WebBrowserPresenter presenter = (WebBrowserPresenter) target;
                presenter.tabStore.setCurrentTab(((TabInfo) arg).id);
                presenter.mainHandler.post(new DispatchRunnable(presenter, 1));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
