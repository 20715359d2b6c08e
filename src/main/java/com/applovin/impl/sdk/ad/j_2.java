package com.applovin.impl.sdk.ad;

import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The app's merged lambda (not AppLovin code). Kind 2: each text typed on the edit-url screen,
 * before history is searched for it, is logged.
 */
public final class j_2 implements Consumer {
    public final Object target;
    public final int kind;

    public j_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Only kind 2 is handled; other kinds throw IllegalStateException.
        switch (kind) {
            case 2:
                // A null value is logged as "null"; the value is only logged, nothing else is done
                // with it.
                WebBrowserEditUrlPresenter.logger.debug("Query history, text: " + value);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
