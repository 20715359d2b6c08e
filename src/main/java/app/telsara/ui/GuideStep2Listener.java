/*
 * Moves the guide activity's intro to step 2 through the static TelsaRaGuideActivity.updateIntro
 * once the watched animation ends; every other animator callback keeps the adapter's empty
 * default.
 */
package app.telsara.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;

/**
 * Listener for animation events related to the second step of guide.
 */
public final class GuideStep2Listener extends AnimatorListenerAdapter {

    public final TelsaRaGuideActivity activity;

    public GuideStep2Listener(final TelsaRaGuideActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        TelsaRaGuideActivity.updateIntro(activity, 2);
    }
}
