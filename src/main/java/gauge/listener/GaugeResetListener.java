/*
 * Chains two animations: when the first one ends, the gauge's appearDegree is reset to 270 and the
 * stored second animator is started. The animator that just ended is not restarted.
 */
package gauge.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import fancy.lib.networkspeed.ui.view.GaugeView;

public final class GaugeResetListener extends AnimatorListenerAdapter {

    public final GaugeView gaugeView;
    public final ValueAnimator animator;

    public GaugeResetListener(GaugeView gaugeView, ValueAnimator animator) {
        this.gaugeView = gaugeView;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        gaugeView.appearDegree = 270.0F;
        animator.start();
    }
}
