/*
 * Shows each animated float in the clean-junk activity's size text as a US-locale number with two
 * decimals.
 */
package mireria.listeners;

import android.animation.ValueAnimator;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import java.util.Locale;

public final class TitleTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public TitleTextListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanJunkActivity cleanJunkActivity = this.activity;
        // The format always shows two decimals and a dot separator, so 7.5 is shown as 7.50.
        cleanJunkActivity.sizeTextView.setText(String.format(Locale.US, "%.2f", Float.valueOf(((Float) valueAnimator.getAnimatedValue()).floatValue())));
    }
}
