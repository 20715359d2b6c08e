package runner;

import ads3.AdMediationManager;

import app.applock.listener.AppLockCallbackHandler;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * The app's merged lambda, posted with a delay; kind picks the action.
 * Kind 1 (NetworkSpeedTestMainActivity, a second after a restarted test): asks for the native ad
 * again when the earlier one was hidden and its handle released, as onCreate does.
 */
public final class DelayedStartRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedStartRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // Kind 1 needs target to be a NetworkSpeedTestMainActivity, or the cast fails.
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) target;
                // The delay can outlast the screen, and a finishing activity gets no ad.
                if (activity.isFinishing()) {
                    return;
                }
                // Only when the handle was released, so a live ad is never replaced.
                if (activity.adHandle == null) {
                    activity.adHandle = AdMediationManager.getInstance().createNativeAdPresenter(new AppLockCallbackHandler(activity));
                }
                return;
            }
            default:
                // Any other kind is a caller error.
                throw new IllegalStateException("Unknown kind: " + kind);
        }
    }
}
