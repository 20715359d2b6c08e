/*
 * Fades the action button of the virus-pattern update screen by copying each animation frame's
 * value into the button's alpha.
 */
package app.briribex;

import android.animation.ValueAnimator;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VirusPatternUpdateActivity.UpdateAnimatorListener owner;

    public AlphaUpdateListener(VirusPatternUpdateActivity.UpdateAnimatorListener listener) {
        this.owner = listener;
    }

    @Override  // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // fails; 0 is fully transparent and 1 is opaque.
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.owner.activity.actionButton.setAlpha(alpha);
    }
}
