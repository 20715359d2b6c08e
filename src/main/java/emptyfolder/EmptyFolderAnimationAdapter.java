/*
 * Guards the cleaning animation: back presses are blocked from its start. 500 ms after it ends, an
 * EmptyFolderDelayedTask of kind 0 unblocks them and moves on to the interstitial step.
 */
package emptyfolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public final class EmptyFolderAnimationAdapter extends AnimatorListenerAdapter {
    public final CleanEmptyFolderActivity activity;

    public EmptyFolderAnimationAdapter(CleanEmptyFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        (new Handler()).postDelayed(new EmptyFolderDelayedTask(this, 0), 500L);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.activity.backPressBlocked = true;
    }
}
