/*
 * Per-frame listener that copies the animator's current float into the gauge's appearDegree and
 * redraws with invalidate, which must run on the UI thread.
 */
package gauge.listener;

import android.animation.ValueAnimator;

import fancy.lib.networkspeed.ui.view.GaugeView;

public final class GaugeFloatListener implements ValueAnimator.AnimatorUpdateListener {

    public final GaugeView gaugeView;

    public GaugeFloatListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        gaugeView.appearDegree = (Float) animation.getAnimatedValue();
        gaugeView.invalidate();
    }
}
