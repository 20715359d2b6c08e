package com.applovin.impl.mediation.ads;

import app.browser2.DesktopModeManager;
import app.browser2.TabController;
import fancy.lib.oblebex.ui.presenter.WebBrowserPresenter;
import tasks.DispatchRunnable;

import ads3.InitCompleteCallback;
import app.ads2.AdmobAdsProvider;

/**
 * The app's merged lambda (not AppLovin code). Kind 3: the AdMob init wait timed out; the manager
 * goes on as initialized so loading and the pending presenters are not held up. Kind 1: the
 * browser opens a url in a new tab. Kind 5: a host leaves the browser's non_desktop_mode table.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public d_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Only kinds 1, 3 and 5 are handled. Any other kind throws IllegalStateException naming
        // it.
        switch (this.kind) {
            case 3: {
                // A null throwable is passed, so only the message is logged.
                AdmobAdsProvider.log.warn("Admob initialize timeout, continue", null);
                ((InitCompleteCallback) this.second).resumePendingAds();
                return;
            }
            case 1: {
                // The browser opens a url in a new tab.
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.first;
                TabController tabStore = presenter.tabStore;
                // The tab is added with 0L and false as given. The view refresh then goes through
                // mainHandler, so it runs on that handler's thread.
                tabStore.addTab((String) this.second, 0L, false);
                presenter.mainHandler.post(new DispatchRunnable(presenter, 1));
                return;
            }
            case 5:
                // The host leaves the non_desktop_mode table.
                ((DesktopModeManager) this.first).urlStore.delete((String) this.second);
                return;
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
