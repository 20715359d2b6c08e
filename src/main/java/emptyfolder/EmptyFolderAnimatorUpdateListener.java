/*
 * Serves two float animations, chosen by kind. Kind 0 applies the value as both X and Y scale of a
 * CleanEmptyFolderActivity's okIcon, and any other kind applies it as alpha to a FadeViewGroup's
 * views. Both branches cast the value to float, so the animator must produce Float values.
 */
package emptyfolder;

import android.animation.ValueAnimator;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

import app.core2.Logger;

import fadeviews.FadeViewGroup;

public final class EmptyFolderAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public EmptyFolderAnimatorUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                CleanEmptyFolderActivity activity = (CleanEmptyFolderActivity) target;
                Logger logger = CleanEmptyFolderActivity.LOG;
                float scaleValue = (float) animation.getAnimatedValue();
                activity.okIcon.setScaleX(scaleValue);
                activity.okIcon.setScaleY(scaleValue);
                break;
            default:
                FadeViewGroup views = (FadeViewGroup) target;
                float alphaValue = (float) animation.getAnimatedValue();
                // Each of the three views is optional; null ones are skipped, so a group with
                // fewer views still fades without failing.
                if (views.firstView != null)
                    views.firstView.setAlpha(alphaValue);
                if (views.secondView != null)
                    views.secondView.setAlpha(alphaValue);
                if (views.thirdView != null)
                    views.thirdView.setAlpha(alphaValue);
                break;
        }
    }
}
