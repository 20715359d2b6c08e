/*
 * Marks the clean-junk progress animation as finished when it ends, and starts the completion
 * animation only if cleaning is already done.
 */
package mireria.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.mireria.ui.activity.CleanJunkActivity;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final CleanJunkActivity activity;

    public AnimatorEndListener(CleanJunkActivity cleanJunkActivity) {
        this.activity = cleanJunkActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        CleanJunkActivity cleanJunkActivity = this.activity;
        cleanJunkActivity.isProgressAnimDone = true;
        // If cleaning has not finished yet, nothing more happens here, and the progress flag stays
        // set.
        if (cleanJunkActivity.isCleanDone) {
            cleanJunkActivity.showCleanCompleteAnimation();
        }
    }
}
