/*
 * Serves two animations, chosen by kind. Kind 0 writes an integer animation value as the
 * cleaned-count text of a CleanEmptyFolderActivity, and any other kind scales an
 * AnimatedPopupView's content view on both axes.
 */
package emptyfolder;

import android.animation.ValueAnimator;
import android.view.View;

import fancy.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

import popupview.AnimatedPopupView;
import popupview.PopupView;

public final class EmptyFolderAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public EmptyFolderAlphaListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                ((CleanEmptyFolderActivity) target).cleanedCountView
                        .setText(String.valueOf((int) animation.getAnimatedValue()));
                break;
            default:
                PopupView views = (AnimatedPopupView) target;
                float scaleValue = (float) animation.getAnimatedValue();
                View view = views.contentView;
                view.setScaleX(scaleValue);
                view.setScaleY(scaleValue);
                break;
        }
    }
}
