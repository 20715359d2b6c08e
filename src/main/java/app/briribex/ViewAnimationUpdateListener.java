/*
 * Animator callback keyed by type in which only type 0 acts. It scales the OK icon of the
 * virus-pattern update screen on both axes by each frame's float value, reaching the screen
 * through the update animator listener it holds.
 */
package app.briribex;

import android.animation.ValueAnimator;

import fancy.lib.antivirus.ui.activity.VirusPatternUpdateActivity;


public final class ViewAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    /**
     * With any type other than 0, every frame is ignored and the target's class is never checked.
     */
    public ViewAnimationUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                VirusPatternUpdateActivity.UpdateAnimatorListener listener = (VirusPatternUpdateActivity.UpdateAnimatorListener) this.target;
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                VirusPatternUpdateActivity activity = listener.activity;
                activity.okIcon.setScaleX(scale);
                activity.okIcon.setScaleY(scale);
                break;

        }

    }
}
