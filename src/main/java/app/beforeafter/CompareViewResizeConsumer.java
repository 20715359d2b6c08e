/*
 * Runs onDone, then cancels any running scan animation. Unless skipResize is true, it also sizes
 * the scanning overlay to the image's right-side width and plays a 500 ms alpha fade from 0 up to
 * 0.5 and back. The animator is stored on the compare view so a later call can cancel it, and its
 * listener handles the overlay, the slider and clearing the reference.
 */
package app.beforeafter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.actions.DelayedTask;

import fancy.lib.jalrivia.ui.view.beforeafterlayout.BeforeAfterCompareView;

import java.util.function.Consumer;

public final class CompareViewResizeConsumer implements Consumer<Boolean> {

    public final BeforeAfterCompareView compareView;
    public final DelayedTask onDone;

    public CompareViewResizeConsumer(BeforeAfterCompareView compareView, DelayedTask onDone) {
        this.compareView = compareView;
        this.onDone = onDone;
    }


    @Override
    public void accept(Boolean skipResize) {
        onDone.run();
        Animator animator = compareView.animator;
        // Cancelling ends the old animation, so its listener restores the views before a new fade
        // starts.
        if (animator != null && animator.isRunning()) {
            compareView.animator.cancel();
        }
        if (skipResize) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = compareView.scanningView.getLayoutParams();
        layoutParams.width = (int) compareView.imageView.getRightSideWidth();
        compareView.scanningView.setLayoutParams(layoutParams);
        compareView.animator = ObjectAnimator.ofFloat(compareView.scanningView, FrameLayout.ALPHA, 0.0F, 0.5F, 0.0F);
        compareView.animator.setDuration(500L)
                .addListener(new AnimationVisibilityListener(compareView));
        compareView.animator.start();
    }
}
