package com.applovin.impl;

import app.network.SpeedTestManager;

import contract.SpeedTestView;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import httpcall.Call;

import speedtest.SpeedTestTimer;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 3: the speed test's download phase is over: the download stops, its speed is shown as the
 * result, and the upload phase starts.
 */
public final class va implements Runnable {
    public final Object target;
    public final int kind;

    public va(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 3 is handled; other kinds throw.
        switch (kind) {
            case 3: {
                NetworkSpeedTestPresenter presenter = ((SpeedTestTimer) target).presenter;
                SpeedTestManager manager = presenter.speedTestSession;
                // Running is cleared before the download is cancelled.
                manager.running = false;
                Call downloadCall = manager.downloadCall;
                // A null call means no download was started.
                if (downloadCall != null) {
                    downloadCall.cancel();
                }
                SpeedTestView view = (SpeedTestView) presenter.view;
                if (view == null) {
                    // With a detached view the download is still stopped, but no result is shown
                    // and the upload does not start.
                    return;
                }
                view.onDownloadFinished(manager.downloadSpeed);
                // The upload starts only after the view has the download result.
                NetworkSpeedTestPresenter.startSpeedTest(presenter);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
