/*
 * Runs a delayed step for one of two listeners, chosen by kind. Kind 0 finishes the empty-folder
 * cleaning sequence for an EmptyFolderAnimationAdapter, and any other kind resets the stars of the
 * BaseRateStarsDialog that owns a StarsAnimatorListener.
 */
package emptyfolder;

import android.animation.AnimatorListenerAdapter;
import android.widget.RatingBar;

import com.welvelix.common.ui.dialog.BaseRateStarsDialog;

import cleanresult.ActivityHost;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

public final class EmptyFolderDelayedTask implements Runnable {
    public final int kind;
    public final AnimatorListenerAdapter target;

    public EmptyFolderDelayedTask(AnimatorListenerAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                EmptyFolderAnimationAdapter adapter = (EmptyFolderAnimationAdapter) target;
                CleanEmptyFolderActivity activity = adapter.activity;
                // Back presses are unblocked before the finishing check, so the flag is cleared
                // even when the activity is closing and no interstitial is shown.
                activity.backPressBlocked = false;
                if (activity.isFinishing())
                    break;
                activity.showInterstitialAdThen(new ActivityHost(adapter));
                break;
            default:
                BaseRateStarsDialog dialog = ((BaseRateStarsDialog.StarsAnimatorListener) target).this$0;
                RatingBar ratingBar = dialog.ratingBar;
                // With no rating bar, neither the rating nor animationStarted is reset.
                if (ratingBar != null) {
                    ratingBar.setRating(0.0f);
                    dialog.animationStarted = false;
                }
                break;
        }
    }
}
