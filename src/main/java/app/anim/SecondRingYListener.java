/*
 * Moves the second ring vertically on a PrimaryBatteryView. Each frame sets ring2's Y to the
 * animator's Float value, which is an absolute position in the parent, not an offset.
 */
package app.anim;

import android.animation.ValueAnimator;

import fancy.battery.ui.view.PrimaryBatteryView;

public final class SecondRingYListener implements ValueAnimator.AnimatorUpdateListener {

    public final PrimaryBatteryView batteryView;

    public SecondRingYListener(PrimaryBatteryView view) {
        this.batteryView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int color = PrimaryBatteryView.INITIAL_COLOR;
        PrimaryBatteryView view = this.batteryView;
        view.getClass();
        float value = (Float) animation.getAnimatedValue();
        view.ring2.setY(value);
    }

}
