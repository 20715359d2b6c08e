package com.applovin.impl;

import contract.SpeedTestView;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import speedtest.SpeedTestTimer;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 2: a tick of the speed test's download phase shows the current download speed.
 */
public final class wa_2 implements Runnable {
    public final Object target;
    public final int kind;

    public wa_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The target must be a SpeedTestTimer; any other object throws ClassCastException.
                NetworkSpeedTestPresenter presenter = ((SpeedTestTimer) target).presenter;
                SpeedTestView view = (SpeedTestView) presenter.view;
                // With no view, this tick shows nothing; the speed stays in the session for later
                // ticks.
                if (view != null) {
                    view.onDownloadSpeed(presenter.speedTestSession.downloadSpeed);
                }
                break;
            }
            default:
                // Only kind 2 is handled; other kinds fail at once.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
