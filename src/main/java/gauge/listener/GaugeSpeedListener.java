/*
 * Per-frame listener that maps the animated speed to a gauge degree (speedToDegree minus 135). It
 * stores the speed, refreshes the unit and value texts, and schedules a redraw with
 * postInvalidate.
 */
package gauge.listener;

import android.animation.ValueAnimator;

import fancy.lib.networkspeed.ui.view.GaugeView;

import app.model.pair.StringPair;

import speed.NetSpeedUtils;

public final class GaugeSpeedListener implements ValueAnimator.AnimatorUpdateListener {

    public final GaugeView gaugeView;

    public GaugeSpeedListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        gaugeView.degree = gaugeView.speedToDegree(value) - 135.0F;
        gaugeView.speed = value;
        // The same scaling as at animation end: 0.5 becomes 524288 bytes per second, and the long
        // cast truncates any fraction.
        StringPair strPair = NetSpeedUtils.formatBytesPerSecond((long) (value * 1048576L));
        gaugeView.unitText = strPair.first;
        gaugeView.valueText = strPair.second;
        gaugeView.postInvalidate();
    }
}
