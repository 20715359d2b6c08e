package com.applovin.impl;

import contract.SpeedTestView;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import fancy.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

import speedtest.SpeedTestTickTimer;

/**
 * Runnable posted by the app; its kind picks the action on the captured target.
 * Kind 2: the wait for notification access of the notification cleaner is over, so its progress
 * dialog closes.
 * Kind 4: the speed test's upload phase is over: the test stops and the upload speed is shown as
 * the result.
 */
public final class za_2 implements Runnable {
    public final Object target;
    public final int kind;

    public za_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                NetworkSpeedTestPresenter presenter = ((SpeedTestTickTimer) target).presenter;
                // Read before stopAllTimers(), so the result is the speed at the moment the test
                // stops, whatever stopping does to the session.
                long uploadSpeed = presenter.speedTestSession.uploadSpeed;
                // The timers stop even when the view is gone.
                presenter.stopAllTimers();
                SpeedTestView view = (SpeedTestView) presenter.view;
                if (view != null) {
                    view.onSpeedTestFinished(uploadSpeed);
                }
                break;
            }
            case 2: {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // This tag must match the one the progress dialog was shown with, or it is never
                // found.
                androidx.fragment.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog_tag_nc");
                // instanceof is also false for null, so a dialog that was never shown or is
                // already closed is skipped.
                if (dialog instanceof ProgressDialogFragment) {
                    ((ProgressDialogFragment) dialog).dismissSafely(activity);
                }
                break;
            }
            default:
                // Only kinds 2 and 4 exist.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
