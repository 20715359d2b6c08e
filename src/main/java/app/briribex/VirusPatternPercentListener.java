/*
 * On each animation frame, writes the animator's current integer value as a formatted percentage
 * into the status text of the virus pattern update screen.
 */
package app.briribex;

import android.animation.ValueAnimator;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

import fancybattery.clean.security.phonemaster.R;

public final class VirusPatternPercentListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity activity;

    public VirusPatternPercentListener(VirusPatternUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        VirusPatternUpdateActivity activity = this.activity;
        int actionNone = VirusPatternUpdateActivity.ACTION_NONE;

        activity.getClass();
        // Needs an int animator such as ValueAnimator.ofInt; a frame value of 42 is passed as the
        // single format argument of th_percentage_text.
        Object[] formatArgs = (new Object[]{(Integer) animator.getAnimatedValue()});
        String percentText = activity.getString(R.string.th_percentage_text, formatArgs);
        activity.statusText.setText(percentText);
    }
}
