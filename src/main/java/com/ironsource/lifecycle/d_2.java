package com.ironsource.lifecycle;

import app.browser2.TabController;
import com.applovin.impl.gc_2;
import fancy.lib.oblebex.ui.presenter.WebBrowserManageTabPresenter;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.perf.metrics.Trace;

import app.ads2.AdmobAdsProvider;
import app.ads2.AdmobInitListener;

/**
 * The app's merged lambda (not ironSource code). Kind 2: starts the AdMob SDK (run on a worker
 * thread); the listener marks the provider initialized.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                AdmobAdsProvider provider = (AdmobAdsProvider) this.target;
                // The trace starts here and goes to the listener, which is handed it when
                // initialization completes.
                Trace trace = Trace.create("AdmobMediationInit");
                trace.start();
                MobileAds.initialize(provider.context, new AdmobInitListener(provider, trace));
                return;
            }
            case 1: {
                // "Undo" on the browser's tab manager: the tabs closed in the last seconds come
                // back and the list is shown again.
                WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) this.target;
                TabController tabStore = presenter.tabStore;
                // The pending removal is cancelled first so it cannot run while the removal list
                // is being cleared.
                tabStore.handler.removeCallbacks(tabStore.removeTabsRunnable);
                // The lock is held only while clearing and is released in finally, so an exception
                // cannot leave it held.
                tabStore.writeLock.lock();
                try {
                    tabStore.toRemove.clear();
                } finally {
                    tabStore.writeLock.unlock();
                }
                // Listeners are told of the restored tabs before the screen update is posted to
                // the main thread.
                tabStore.notifyTabsChanged();
                presenter.mainHandler.post(new gc_2(presenter, 3));
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind: " + this.kind);
        }
    }
}
