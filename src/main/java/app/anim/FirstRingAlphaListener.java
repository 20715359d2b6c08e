/*
 * Animates the first ring's opacity on a PrimaryBatteryView. Each animator frame casts the current
 * value to Float and sets it as ring1's alpha, so the animator must produce floats.
 */
package app.anim;

import android.animation.ValueAnimator;

import fancy.battery.ui.view.PrimaryBatteryView;

public final class FirstRingAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final PrimaryBatteryView batteryView;

    public FirstRingAlphaListener(PrimaryBatteryView view) {
        this.batteryView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int color = PrimaryBatteryView.INITIAL_COLOR;
        PrimaryBatteryView view = this.batteryView;
        view.getClass();
        float alpha = (Float) animation.getAnimatedValue();
        view.ring1.setAlpha(alpha);
    }

}
