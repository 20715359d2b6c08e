package com.applovin.impl;

import org.greenrobot.eventbus.EventBus;

import fancy.lib.telsara.ui.presenter.TelsaRaMainPresenter;

import telsara.TelsaRaAllCompleteEvent;

/**
 * Runnable run by the app on a worker thread; its kind picks the action on the captured target.
 * Kind 6: "clean all" of the notification cleaner: every caught notification is removed, and the
 * cleaner's ongoing notification is told.
 */
public final class e9_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e9_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                TelsaRaMainPresenter presenter = (TelsaRaMainPresenter) target;
                // Runs on the worker thread, never on the main thread.
                presenter.cleanManager.clearNotifications();
                // Posted only after clearNotifications has returned, from this same thread.
                EventBus.getDefault().post(new TelsaRaAllCompleteEvent());
                break;
            }
            default:
                // Only kind 6 is handled; any other kind throws.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
