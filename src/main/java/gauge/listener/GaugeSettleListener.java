/*
 * Animator end listener that snaps the gauge to its final speed. It converts the speed to a degree
 * offset by −135, formats the unit and value texts, and clears needUpdate, without requesting a
 * redraw.
 */
package gauge.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.networkspeed.ui.view.GaugeView;

import app.model.pair.StringPair;

import speed.NetSpeedUtils;

public final class GaugeSettleListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final float targetValue;

    public GaugeSettleListener(GaugeView gaugeView, float targetValue) {
        this.gaugeView = gaugeView;
        this.targetValue = targetValue;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        gaugeView.speed = targetValue;
        gaugeView.degree = gaugeView.speedToDegree(targetValue) - 135.0F;
        // The speed is multiplied by 1048576 before formatting, so 2.0 becomes 2097152 bytes per
        // second; the cast to long drops any fractional byte.
        StringPair strPair = NetSpeedUtils.formatBytesPerSecond((long) (targetValue * 1048576L));
        gaugeView.unitText = strPair.first;
        gaugeView.valueText = strPair.second;
        gaugeView.needUpdate = false;
    }
}
