/*
 * Gives tool cells the same press effect as the feature cells. Touching down plays the grow
 * animation on the touched view, and lifting or cancelling plays the shrink-back animation.
 */
package app.anim;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import fancy.battery.ui.view.ToolsGridView;

import fancybattery.clean.security.phonemaster.R;

public final class ToolsTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Animation animationSmall;
        int index = ToolsGridView.DEFAULT_INDEX;
        int action = motionEvent.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN. Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so
        // an interrupted press still restores the size.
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
        // Returning false leaves the event unconsumed, so the view still receives its normal click
        // handling.
        return false;
    }

}
