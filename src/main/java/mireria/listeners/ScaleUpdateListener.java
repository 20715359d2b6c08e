/*
 * Scales the clean-junk activity's OK image by each animated float, applying the same factor on
 * both axes so the image keeps its proportions.
 */
package mireria.listeners;

import android.animation.ValueAnimator;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import app.core2.Logger;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public ScaleUpdateListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Logger logger = CleanJunkActivity.LOG;
        CleanJunkActivity cleanJunkActivity = this.activity;
        // The animator must produce Float values. A value of 0.5 halves both the width and height
        // of the image, and 1 shows it at full size.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        cleanJunkActivity.okImageView.setScaleX(floatValue);
        cleanJunkActivity.okImageView.setScaleY(floatValue);
    }
}
