/*
 * Serves two animations, chosen by kind. Kind 0 ends the intro of a CleanEmptyFolderActivity's
 * animationView and restarts it on a repeating frame range, and kind 1 marks an
 * AnimatedPopupView's controller as animating when it starts. All other kind and callback pairs
 * fall through to the empty base methods.
 */
package emptyfolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

import popupview.AnimatedPopupView;

public final class EmptyFolderAnimatorAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public EmptyFolderAnimatorAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                // switch to looping frames 16..76 after the intro has played
                CleanEmptyFolderActivity activity = (CleanEmptyFolderActivity) target;
                // The listeners are removed before replaying, so this adapter does not run again
                // when the looped segment plays.
                activity.animationView.removeAllAnimatorListeners();
                activity.animationView.setMinAndMaxFrame(16, 76);
                activity.animationView.setRepeatCount(-1);
                activity.animationView.playAnimation();
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 1:
                ((AnimatedPopupView) target).controller.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
