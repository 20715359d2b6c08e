/*
 * Animator update listener that writes each animated float into the clean-junk activity's size
 * text with two decimals.
 */
package mireria.listeners;

import android.animation.ValueAnimator;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

import java.util.Locale;

public final class ProgressTextListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanJunkActivity activity;

    public ProgressTextListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanJunkActivity cleanJunkActivity = this.activity;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // Locale.US keeps the decimal separator a dot whatever the device locale, so 3.14159 shows
        // as 3.14.
        cleanJunkActivity.sizeTextView.setText(String.format(Locale.US, "%.2f", Float.valueOf(floatValue)));
    }
}
