package com.applovin.impl.mediation.ads;

import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;
import fancy.lib.telsara.ui.view.PermissionEnableGuideView;

import zenvetec.FileListView;

/**
 * The app's merged lambda (not AppLovin code), posted to the main thread. Kind 2: the browser's
 * tabs and desktop-mode lists are loaded; the browser screen goes on.
 */
public final class f_2 implements Runnable {
    public final Object target;
    public final int kind;

    public f_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kinds 2 and 4 are handled. Any other kind throws IllegalStateException.
        switch (kind) {
            case 2: {
                FileListView view = ((WebBrowserPresenter) target).view;
                // The presenter may have no view, and then nothing is hidden. Kind 4 needs the
                // guide view itself as target.
                if (view != null) {
                    view.hideLoading();
                }
                return;
            }
            case 4:
                // The notification access guide plays its hand animation again.
                ((PermissionEnableGuideView) target).startGuideAnimation();
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
