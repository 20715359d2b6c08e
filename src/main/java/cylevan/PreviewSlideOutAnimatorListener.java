/*
 * Runs when the title bar finishes sliding back in the preview activity. It sets isFullscreen to
 * true and clears isScaled, which lets PreviewSlideOutClickListener accept the next click.
 */
package cylevan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.melmerel.ui.activity.RecycledFilePreviewActivity;

public final class PreviewSlideOutAnimatorListener extends AnimatorListenerAdapter {
    public final RecycledFilePreviewActivity activity;

    public PreviewSlideOutAnimatorListener(RecycledFilePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        RecycledFilePreviewActivity activity = this.activity;
        activity.isFullscreen = true;
        activity.isScaled = false;
    }
}
