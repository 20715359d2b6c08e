package com.applovin.impl;

import app.browser2.TabPreferences;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

import zenvetec.SearchView;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread. Kind 3: the tab manager
 * screen lists the open tabs and marks the current one.
 */
public final class gc_2 implements Runnable {
    public final Object target;
    public final int kind;

    public gc_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
                SearchView view = presenter.view;
                // Once the screen has gone, nothing is listed.
                if (view == null) {
                    return;
                }
                // The current id comes from preferences and may match none of the visible tabs;
                // the view still gets it.
                view.showSearchResults(presenter.tabStore.getVisibleTabs(), TabPreferences.getCurrentTabId(presenter.tabStore.appContext));
                return;
            }
            default:
                // Only kind 3 is handled; any other kind throws.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
