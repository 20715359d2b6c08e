package com.ironsource;

import android.view.View;

import fancy.lib.oblebex.ui.view.WebBrowserHomeView;

/**
 * The app's merged lambda (not ironSource code). Kind 2: after a configuration change the browser
 * home view shows its ad area only while an ad is loaded and there is room for it.
 */
public final class ph_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ph_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                WebBrowserHomeView homeView = (WebBrowserHomeView) target;
                if (homeView.adLoader != null) {
                    // GONE rather than INVISIBLE, so the ad area takes no space when there is no
                    // room; with no ad loader the visibility is left untouched.
                    homeView.adArea.setVisibility(homeView.canShowAd() ? View.VISIBLE : View.GONE);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
