package app.telsara.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;

/**
 * Listener for animation events related to the third step of guide.
 */
public final class GuideStep3Listener extends AnimatorListenerAdapter {

    public final TelsaRaGuideActivity activity;

    public GuideStep3Listener(final TelsaRaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Moves the guide intro to step 3 once this animation finishes.
        TelsaRaGuideActivity.updateIntro(activity, 3);
    }
}
