package app.telsara.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import fancy.lib.telsara.ui.activity.TelsaRaMainActivity;

/**
 * Animation listener for transitioning to another activity after animation completion in notification clean.
 */
public final class ActivityTransitionListener extends AnimatorListenerAdapter {

    public final TelsaRaMainActivity activity;

    public ActivityTransitionListener(TelsaRaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Continue the transition after a short delay.
        (new Handler()).postDelayed(new DispatchRunnable(this, 0), 500L);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set at the start and cleared by the delayed runnable, bracketing the whole transition.
        activity.isCleaning = true;
    }
}
