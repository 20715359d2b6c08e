package com.ironsource;

import fancy.lib.appmanager.ui.presenter.AppManagerPresenter;
import fancy.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 3: after a backup that was asked for before an uninstall, the app manager goes on with the
 * next queued package (or reloads). Kind 4: the network traffic app list was sorted anew, so it
 * goes back to its top.
 */
public final class xj_2 implements Runnable {
    public final Object target;
    public final int kind;

    public xj_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((AppManagerPresenter.ClearCacheCallback) target).presenter.processNextOrLoad();
                break;
            case 4:
                ((NetworkTrafficMainActivity) target).appsRecyclerView.scrollToPosition(0);
                break;
            default:
                // Any other kind is a wiring error.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
