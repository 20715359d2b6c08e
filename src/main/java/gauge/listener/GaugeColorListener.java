/*
 * Animator end listener that moves the gauge to its final degree and clears its colorChange and
 * animating flags. It then repaints the arc, scale and pointer in the gauge's lightColor, and
 * requests a redraw with postInvalidate, which is valid from any thread.
 */
package gauge.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.networkspeed.ui.view.GaugeView;

public final class GaugeColorListener extends AnimatorListenerAdapter {

    public final GaugeView gaugeView;
    public final float targetValue;

    public GaugeColorListener(GaugeView gaugeView, float targetValue) {
        this.gaugeView = gaugeView;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        gaugeView.degree = targetValue;
        gaugeView.colorChange = false;
        gaugeView.animating = false;
        gaugeView.arcPaint.setColor(gaugeView.lightColor);
        gaugeView.scalePaint.setColor(gaugeView.lightColor);
        gaugeView.pointerPaint.setColor(gaugeView.lightColor);
        gaugeView.postInvalidate();
    }
}
