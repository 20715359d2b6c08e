/*
 * Copies each frame of a float animation onto the alpha of the virus pattern update screen's
 * action button, so the button fades as the animator runs.
 */
package app.briribex;

import android.animation.ValueAnimator;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class VirusPatternAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity activity;

    public VirusPatternAlphaListener(VirusPatternUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        VirusPatternUpdateActivity activity = this.activity;
        int actionNone = VirusPatternUpdateActivity.ACTION_NONE;

        activity.getClass();
        Object animatedValue = animator.getAnimatedValue();
        // The cast needs a float animator such as ValueAnimator.ofFloat; an int animator would
        // throw ClassCastException here.
        float alpha = (float) animatedValue;
        activity.actionButton.setAlpha(alpha);
    }
}
