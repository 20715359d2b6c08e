/*
 * Stretches the second ring horizontally on a PrimaryBatteryView. Each animator frame sets ring2's
 * scaleX to the animator's current Float value, where 1 keeps the ring's normal width.
 */
package app.anim;

import android.animation.ValueAnimator;

import fancy.battery.ui.view.PrimaryBatteryView;

public final class SecondRingScaleXListener implements ValueAnimator.AnimatorUpdateListener {

    public final PrimaryBatteryView batteryView;

    public SecondRingScaleXListener(PrimaryBatteryView view) {
        this.batteryView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int color = PrimaryBatteryView.INITIAL_COLOR;
        PrimaryBatteryView view = this.batteryView;
        view.getClass();
        float scaleX = (Float) animation.getAnimatedValue();
        view.ring2.setScaleX(scaleX);
    }

}
