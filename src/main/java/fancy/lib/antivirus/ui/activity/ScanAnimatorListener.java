/*
 * Keeps AntivirusMainActivity.animationRunning true from an animation's start until 500 ms after
 * its end, so back presses are ignored during the animation and briefly after.
 */
package fancy.lib.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScanAnimatorListener extends AnimatorListenerAdapter {
    public final AntivirusMainActivity activity;

    public ScanAnimatorListener(final AntivirusMainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        activity.mainHandler2.postDelayed(() -> activity.animationRunning = false, 500);
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        activity.animationRunning = true;
    }
}
