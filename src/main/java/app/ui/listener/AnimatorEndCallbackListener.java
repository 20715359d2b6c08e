/*
 * Runs a completion action when an animation ends, after first removing every update listener from
 * the held ValueAnimator.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorEndCallbackListener extends AnimatorListenerAdapter {
    public final ValueAnimator animator;
    public final Runnable endAction;

    public AnimatorEndCallbackListener(final ValueAnimator animator, final Runnable endAction) {
        this.animator = animator;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // The held animator may differ from the one passed in, so its own listeners are cleared
        // before endAction runs.
        this.animator.removeAllUpdateListeners();
        endAction.run();
    }
}
