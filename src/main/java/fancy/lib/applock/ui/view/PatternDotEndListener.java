/*
 * Clears a dot's animator field once its animation ends, so the dot no longer refers to a finished
 * animator.
 */
package fancy.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束后清除 Dot 上的动画引用
 */
public final class PatternDotEndListener extends AnimatorListenerAdapter {
    public final PatternLockViewFixed.Dot dot;

    public PatternDotEndListener(PatternLockViewFixed.Dot dot) {
        this.dot = dot;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dot.animator = null;
    }
}
