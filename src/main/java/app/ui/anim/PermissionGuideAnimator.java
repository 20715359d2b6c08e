/*
 * On each frame, sets the progress of the toggle view in a PermissionEnableGuideView from the
 * animator's fraction, so progress follows the animator's timing rather than the values it
 * animates.
 */
package app.ui.anim;

import android.animation.ValueAnimator;

import fancy.lib.telsara.ui.view.PermissionEnableGuideView;

public final class PermissionGuideAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PermissionEnableGuideView guideView;

    public PermissionGuideAnimator(PermissionEnableGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int guideType = PermissionEnableGuideView.DEFAULT_VALUE;
        PermissionEnableGuideView view = this.guideView;
        float fraction = animation.getAnimatedFraction();
        view.toggleView.setProgress(fraction);
    }
}
