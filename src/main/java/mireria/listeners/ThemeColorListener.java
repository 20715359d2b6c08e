/*
 * Pushes each animated integer color into the clean-junk window's status bar and into both colors
 * of its background view.
 */
package mireria.listeners;

import android.animation.ValueAnimator;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import app.core2.Logger;

public final class ThemeColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public ThemeColorListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Logger logger = CleanJunkActivity.LOG;
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        CleanJunkActivity cleanJunkActivity = this.activity;
        // Status bar and background get the same value on every frame, so they never drift apart
        // during the animation.
        cleanJunkActivity.getWindow().setStatusBarColor(intValue);
        cleanJunkActivity.colorfulBgView.setColors(intValue, intValue);
    }
}
