/*
 * At animation end, makes the guide activity's starView visible and queues a DialogRunnable of
 * type 1 on that view.
 */
package app.telsara.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.ui.listener.DialogRunnable;

import fancy.lib.telsara.ui.activity.TelsaRaGuideActivity;

/**
 * Listener that triggers actions on animation end in TelsaRaGuideActivity.
 */
public final class ShowViewAfterAnimationListener extends AnimatorListenerAdapter {

    public final TelsaRaGuideActivity activity;

    public ShowViewAfterAnimationListener(TelsaRaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Stops once the activity is finishing or destroyed, so its views are not touched during
        // teardown.
        if(activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        activity.starView.setVisibility(View.VISIBLE);
        View view = activity.starView;
        view.post(new DialogRunnable(view, 1));
    }
}
