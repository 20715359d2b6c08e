package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

/**
 * End of a palette fade of the screen check; kind 1: the fade-in, after which the palette counts
 * as shown and takes taps.
 */
public final class ScreenCheckAnimatorListener extends AnimatorListenerAdapter {
    public final ScreenCheckActivity activity;
    public final int kind;

    public ScreenCheckAnimatorListener(ScreenCheckActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            // Every kind, not only 1, takes this path, so a new kind needs its own case above the
            // default.
            case 1:
            default:
                activity.paletteShown = true;
                activity.animating = false;
                // Taps are enabled last, after the flags already say the palette is shown and no
                // fade runs.
                activity.paletteView.setIsClickable(true);
                break;
        }
    }
}
