/*
 * Per-frame listener that copies the animator's current float into the gauge's degree and
 * schedules a redraw with postInvalidate.
 */
package gauge.listener;

import android.animation.ValueAnimator;

import fancy.lib.networkspeed.ui.view.GaugeView;

public final class GaugeInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GaugeView gaugeView;

    public GaugeInvalidateListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        gaugeView.degree = (Float) animation.getAnimatedValue();
        gaugeView.postInvalidate();
    }
}
