package task;

import android.view.View;

import fancy.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

/**
 * Runnable posted with a delay; its kind picks the action on the captured target.
 * Kind 5: a second after the speed test ended, the gauge gives way to the finished animation, which
 * is also the button to test again.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                // For kind 5 the target must be a NetworkSpeedTestMainActivity, or the cast
                // throws.
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) target;
                activity.gaugeView.setVisibility(View.GONE);
                activity.lottieContainer.setVisibility(View.VISIBLE);
                // The container is shown before play starts, so the animation is visible from its
                // first frame.
                activity.lottieView.playAnimation();
                break;
            }
            default:
                // Any other kind throws, so each new kind needs its own case.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
