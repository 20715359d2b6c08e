/*
 * Animator end listener shared by two activities and chosen by type. Type 0 marks an image
 * viewer's bars hidden and clears its animating flag. Any other type marks a screen-check
 * activity's palette shown, clears its animating flag and makes the palette clickable.
 */
package cylevan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.screencheck.ui.activity.ScreenCheckActivity;
import fancy.lib.melmerel.ui.activity.MelmeRelImageViewActivity;

public final class ActivityAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final AppBaseActivity activity;

    public ActivityAnimatorListener(AppBaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The cast depends on type, so the activity passed in must match. Type 0 with anything
        // other than MelmeRelImageViewActivity, or another type with anything other than
        // ScreenCheckActivity, throws ClassCastException.
        switch (type) {
            case 0:
                MelmeRelImageViewActivity s = (MelmeRelImageViewActivity) this.activity;
                s.barsVisible = false;
                s.isAnimating = false;
                break;
            default:
                ScreenCheckActivity screenCheckActivity = (ScreenCheckActivity) this.activity;
                screenCheckActivity.paletteShown = true;
                screenCheckActivity.animating = false;
                screenCheckActivity.paletteView.setIsClickable(true);
        }
    }
}
