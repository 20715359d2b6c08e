/*
 * When the countdown animation ends, clears the dialog's animating flag so a later onStart starts
 * over instead of resuming, makes the dialog cancelable, and calls dismissSafely if the dialog is
 * still attached to a fragment manager.
 */
package photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class InterstitialAnimEndListener extends AnimatorListenerAdapter {
    public final InterstitialLoadingDialog dialog;

    public InterstitialAnimEndListener(InterstitialLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.dialog.animating = false;
        this.dialog.setCancelable(true);
        if (this.dialog.isAdded() && this.dialog.getFragmentManager() != null) {
            this.dialog.dismissSafely(this.dialog.getActivity());
        }
    }
}
