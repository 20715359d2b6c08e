/*
 * Starts or stops the guide animation on the disguise lock guide screen with each click. The
 * translation view's currentIndex tells which action to take.
 */
package app.applock.listener;

import android.animation.ObjectAnimator;
import android.view.View;

import fancy.lib.applock.ui.activity.DisguiseLockGuideActivity;
import fancy.lib.common.ui.view.TranslationView;

public final class DisguiseLockGuideTranslationClickListener implements View.OnClickListener {
    public final DisguiseLockGuideActivity activity;

    public DisguiseLockGuideTranslationClickListener(DisguiseLockGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TranslationView translationView = activity.translationView;
        // -1 means the animation has not started yet; start from the first animator
        if (translationView.currentIndex == -1) {
            translationView.running = true;
            translationView.currentIndex = 0;
            ((ObjectAnimator) translationView.animators.get(0)).start();
            return;
        }
        // Any index other than -1 means the animation is running or has run, so the click stops
        // it.
        translationView.stopAnimation();
    }
}
