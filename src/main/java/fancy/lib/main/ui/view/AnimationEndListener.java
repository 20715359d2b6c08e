/*
 * Runs a stored Runnable when an Animator ends and does nothing if that Runnable is null; all
 * other callbacks keep AnimatorListenerAdapter's empty defaults.
 */
package fancy.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    private final Runnable runnable;

    public AnimationEndListener(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Runnable r = this.runnable;
        if (r != null) {
            r.run();
        }
    }
}
