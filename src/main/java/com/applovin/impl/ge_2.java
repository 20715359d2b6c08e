package com.applovin.impl;

import fancy.lib.oblebex.ui.activity.WebBrowserManageTabActivity;
import fancy.lib.oblebex.ui.view.BrowserMessageBar;

import zenvetec.SyncView;

/**
 * The app's merged lambda (not AppLovin code): "undo" on the tab manager's message bar after all
 * tabs were closed brings them back.
 */
public final class ge_2 implements BrowserMessageBar.Listener {
    public final WebBrowserManageTabActivity activity;

    public ge_2(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // The presenter is fetched on each tap, so this listener holds only the activity.
        SyncView presenter = activity.presenter.getPresenter();
        presenter.onSyncFailed();
    }
}
