package com.ironsource;

import java.util.ArrayList;

import app.taldator.NotificationResultView;

import fancy.lib.telsara.ui.presenter.TelsaRaSettingsPresenter;

import packageinfo.PackageItem;

import telsara.TelsaRaManager;

/**
 * Runnable run by the app on a worker thread; its kind picks the action on the captured objects.
 * Kind 2: loads the apps of the notification cleaner's settings with their intercept config and
 * shows them.
 */
public final class ih_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ih_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TelsaRaSettingsPresenter presenter = (TelsaRaSettingsPresenter) target;
                // The view passed in is used only for its context. Results go to presenter.view,
                // read later on the main thread.
                NotificationResultView view = (NotificationResultView) arg;
                // The configs load here on the worker thread, and only the finished list crosses
                // to the main thread.
                ArrayList<PackageItem> apps = TelsaRaManager.getInstance(view.getContext()).loadConfigs();
                presenter.mainHandler.post(() -> {
                    // The view may be gone by the time this runs. In that case the loaded list is
                    // dropped.
                    if (presenter.view != null) {
                        ((NotificationResultView) presenter.view).showResults(apps);
                    }
                });
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
