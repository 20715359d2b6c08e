/*
 * Clears the activity's main-view visibility and animating flags once a fade ends, so the next
 * click sees the main view as hidden and idle.
 */
package app.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final ScreenCheckActivity activity;

    public AnimatorEndListener(ScreenCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.mainVisible = false;
        activity.animating = false;
    }
}
