package com.ironsource;

import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;
import zenvetec.SearchView;

import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 2: the network traffic app list was sorted anew, so it goes back to its top.
 */
public final class vj_2 implements Runnable {
    public final Object target;
    public final int kind;

    public vj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // The browser's tab manager is done (a tab chosen or added); it closes.
                SearchView view = ((WebBrowserManageTabPresenter) target).view;
                if (view != null) {
                    view.onSearchStarted();
                }
                break;
            }
            case 2:
                ((NetworkTrafficMainActivity) target).appsRecyclerView.scrollToPosition(0);
                break;
            default:
                // Any other kind is a wiring error and fails loudly.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
