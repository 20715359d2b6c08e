/*
 * Animation end callback that resets view-state flags on one of two activities, chosen by type.
 * Type 0 sets the break-in alert detail back to showing intruder info and clears isLoaded, so that
 * screen accepts its next tap. Other types switch the recycled file preview out of fullscreen and
 * scaled mode.
 */
package app.applock.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.applock.ui.activity.BreakInAlertDetailActivity;
import fancy.lib.common.ui.activity.AppBaseActivity;
import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class AnimatorEndSwitchListener extends AnimatorListenerAdapter {
    public final int type;
    public final AppBaseActivity activity;

    public AnimatorEndSwitchListener(AppBaseActivity activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        switch (type) {
            case 0:
                BreakInAlertDetailActivity breakInAlertDetailActivity = (BreakInAlertDetailActivity) this.activity;
                breakInAlertDetailActivity.showIntruderInfo = true;
                breakInAlertDetailActivity.isLoaded = false;
                return;
            case 1:
            // Case 1 and every other value land here, so a type other than 0 must come with a
            // RecycledFilePreviewActivity or the cast throws ClassCastException.
            default:
                RecycledFilePreviewActivity recycledFilePreviewActivity = (RecycledFilePreviewActivity) this.activity;
                recycledFilePreviewActivity.isFullscreen = false;
                recycledFilePreviewActivity.isScaled = false;
        }

    }
}
