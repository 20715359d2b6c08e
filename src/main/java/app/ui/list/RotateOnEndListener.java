package app.ui.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.LinearInterpolator;

/**
 * Listener that restarts the rotation of an item icon in the engine initialization list when the previous rotation ends.
 */
public final class RotateOnEndListener extends AnimatorListenerAdapter {

    public final InitEngineAdapter.ItemViewHolder holder;

    /**
     * Keeps the holder so each finished turn can start another on the same icon view.
     */
    public RotateOnEndListener(final InitEngineAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Chains a fresh one-second linear 360-degree turn, so the icon keeps spinning until the
        // listener is cleared and the animation cancelled.
        holder.icon.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
    }
}
