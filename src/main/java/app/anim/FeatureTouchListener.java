/*
 * Gives feature cells a press effect. Touching down plays a grow animation on the touched view,
 * and lifting or cancelling plays the shrink-back animation, so the cell returns to its normal
 * size.
 */
package app.anim;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import fancy.battery.ui.view.FeaturesGridView;

import fancybattery.clean.security.phonemaster.R;

public final class FeatureTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Animation animationSmall;
        String[] features = FeaturesGridView.DEFAULT_FEATURES;
        int action = motionEvent.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN. Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so
        // a gesture the parent takes over still shrinks back.
        if (action == 0) {
            Animation animationBig =
                    AnimationUtils.loadAnimation(
                            view.getContext(), R.anim.resize_feature_bigger);
            view.startAnimation(animationBig);
        } else if (action == 1 || action == 3) {
            animationSmall =
                    AnimationUtils.loadAnimation(
                            view.getContext(), R.anim.resize_feature_back_from_bigger);
            view.startAnimation(animationSmall);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }

}
