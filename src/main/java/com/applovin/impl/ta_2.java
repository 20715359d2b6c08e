package com.applovin.impl;

import fancy.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread. Kind 1: the edit-url
 * screen has started; a url on the clipboard is offered.
 */
public final class ta_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ta_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((WebBrowserEditUrlActivity) target).presenter.getPresenter().showHistoryEmpty();
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
