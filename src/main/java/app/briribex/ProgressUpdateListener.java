/*
 * Drives the scan progress on the antivirus main screen from an animator, passing each frame's
 * integer value to setScanProgress.
 */
package app.briribex;

import fancy.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.core2.Logger;

public final class ProgressUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final AntivirusMainActivity activity;

    public ProgressUpdateListener(AntivirusMainActivity antivirusMainActivity) {
        this.activity = antivirusMainActivity;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        // Static read; only touches the activity class.
        Logger logger = AntivirusMainActivity.logger;
        AntivirusMainActivity mainActivity = this.activity;
        // The animator must emit Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast throw.
        int currentProgress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        mainActivity.setScanProgress(currentProgress);
    }
}
