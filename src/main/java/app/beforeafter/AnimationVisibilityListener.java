/*
 * Keeps the compare view's controls in step with its scan animation: while the animator runs, the
 * scanning overlay is shown and the slider is disabled, and when it ends both are restored.
 */
package app.beforeafter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;

public final class AnimationVisibilityListener extends AnimatorListenerAdapter {
    public final BeforeAfterCompareView compareView;

    public AnimationVisibilityListener(BeforeAfterCompareView beforeAfterCompareView) {
        compareView = beforeAfterCompareView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        compareView.scanningView.setVisibility(View.VISIBLE);
        compareView.slider.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        compareView.scanningView.setVisibility(View.GONE);
        compareView.slider.setEnabled(true);
        // Clearing the reference lets a later resize see no animator. Android also calls
        // onAnimationEnd after cancel, so a cancelled scan ends here too.
        compareView.animator = null;
    }

}
