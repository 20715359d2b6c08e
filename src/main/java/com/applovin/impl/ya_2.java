package com.applovin.impl;

import contract.SpeedTestView;

import app.telsara.ui.TelsaRaRunnable;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import speedtest.SpeedTestTickTimer;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 3: notification access was not granted for the notification cleaner; that is reported.
 * Kind 5: a tick of the speed test's upload phase shows the current upload speed.
 */
public final class ya_2 implements Runnable {
    public final Object target;
    public final int kind;

    public ya_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // The target must be a SpeedTestTickTimer for kind 5.
                NetworkSpeedTestPresenter presenter = ((SpeedTestTickTimer) target).presenter;
                SpeedTestView view = (SpeedTestView) presenter.view;
                // With no view, the tick is skipped; the upload speed stays in the session.
                if (view != null) {
                    view.onUploadSpeed(presenter.speedTestSession.uploadSpeed);
                }
                break;
            }
            case 3:
                // Kind 3 ignores the target and runs a new TelsaRaRunnable on this same thread.
                new TelsaRaRunnable().run();
                break;
            default:
                // Only kinds 3 and 5 exist.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
