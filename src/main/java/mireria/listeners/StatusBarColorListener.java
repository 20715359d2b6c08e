/*
 * Applies each animated integer color to the window's status bar and to the clean-junk background
 * view, so both change together frame by frame.
 */
package mireria.listeners;

import android.animation.ValueAnimator;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import app.core2.Logger;

public final class StatusBarColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public StatusBarColorListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Logger logger = CleanJunkActivity.LOG;
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        CleanJunkActivity cleanJunkActivity = this.activity;
        cleanJunkActivity.getWindow().setStatusBarColor(intValue);
        // The same value is passed as both background colors, so the two ends match.
        cleanJunkActivity.colorfulBgView.setColors(intValue, intValue);
    }
}
