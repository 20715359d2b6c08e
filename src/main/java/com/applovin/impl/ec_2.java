package com.applovin.impl;

import app.browser2.TabController;
import app.browser2.TabPreferences;
import fancy.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;
import zenvetec.ShareView;

import fancy.lib.batteryinfo.ui.activity.BatteryInfoMainActivity;

/**
 * Runnable posted by the app; its kind picks the action on the captured objects.
 * Kind 4: the battery info screen, scrolled to the top, now shows the charging icon and the
 * charging details for the power source in arg.
 * Kind 1: the browser's edit-url screen opens the url in arg in the current tab.
 */
public final class ec_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ec_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                BatteryInfoMainActivity activity = (BatteryInfoMainActivity) target;
                // 0 is View.VISIBLE.
                activity.chargingIcon.setVisibility(0);
                // arg must be the power source String for kind 4.
                activity.estimateView.updateChargingState((String) arg, true);
                break;
            }
            case 1: {
                // The edit-url screen opens a url: the current browser tab takes it (a new tab
                // when there is none), then the screen closes.
                WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) target;
                String url = (String) arg;
                TabController store = presenter.store;
                // The current tab id comes from the stored preferences, so it may name a tab that
                // no longer exists.
                long tabId = TabPreferences.getCurrentTabId(store.appContext);
                if (store.findTab(tabId) != null) {
                    store.updateTabUrl(tabId, url);
                } else {
                    store.addTab(url, 0L, false);
                }
                // The screen is closed on the main handler. The view is read there and skipped if
                // already gone.
                presenter.mainHandler.post(() -> {
                    ShareView view = presenter.view;
                    if (view != null) {
                        view.onShareCancelled();
                    }
                });
                break;
            }
            default:
                // Only kinds 1 and 4 are handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
