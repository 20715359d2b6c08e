/*
 * Adapts a Runnable to an animation-end callback so that work can follow when an animator
 * finishes. A null action is allowed and is skipped.
 */
package fancy.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束后执行给定的 Runnable
 */
public final class RunnableEndListener extends AnimatorListenerAdapter {
    public final Runnable endAction;

    public RunnableEndListener(Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
        }
    }
}
